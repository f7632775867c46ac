/*
 * Builds where-clauses for store categories: each and-method adds one condition through the
 * inherited add and returns the Criteria for chaining.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_store_category. */
public class StoreCategoryExample extends AbstractExample<StoreCategoryExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andPidEqualTo(Integer value) { return add("pid =", value, "pid"); }
        /**
         * No % wildcards are added here, so callers must include them for partial matches.
         */
        public Criteria andCategoryLike(String value) { return add("category like", value, "category"); }
    }
}
