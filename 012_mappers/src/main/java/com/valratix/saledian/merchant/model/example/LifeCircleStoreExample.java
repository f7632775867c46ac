/*
 * Builds store criteria by a list of store ids, a token, or the online flag.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.List;

/** Criteria on tp_lifecircle_store. */
public class LifeCircleStoreExample extends AbstractExample<LifeCircleStoreExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        /**
         * The list is stored as one value and flagged isListValue.
         */
        public Criteria andStoreIdIn(List<Integer> values) { return add("store_id in", values, "storeId"); }
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andIsOnlineEqualTo(Byte value) { return add("is_online =", value, "isOnline"); }
    }
}
