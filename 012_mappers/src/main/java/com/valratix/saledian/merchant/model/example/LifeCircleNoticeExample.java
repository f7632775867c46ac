/*
 * Builds notice criteria from a single id or a list of ids, a token and a type code.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.List;

/** Criteria on tp_lifecircle_notice. */
public class LifeCircleNoticeExample extends AbstractExample<LifeCircleNoticeExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Integer value) { return add("id =", value, "id"); }
        /**
         * The list becomes a single list-valued entry; a null list throws.
         */
        public Criteria andIdIn(List<Integer> values) { return add("id in", values, "id"); }
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andTypeEqualTo(Byte value) { return add("type =", value, "type"); }
    }
}
