/*
 * Builds relation criteria from exact discount id and store id matches. Chaining both on one group
 * requires both to hold.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_relation. */
public class LifeCircleRelationExample extends AbstractExample<LifeCircleRelationExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andDiscountIdEqualTo(Integer value) { return add("discount_id =", value, "discountId"); }
        public Criteria andStoreIdEqualTo(Integer value) { return add("store_id =", value, "storeId"); }
    }
}
