/*
 * Builds criteria with one exact condition on user id. Passing a null id throws instead of
 * matching NULL.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_service_fee. */
public class LifecircleServiceFeeExample extends AbstractExample<LifecircleServiceFeeExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andUserIdEqualTo(Integer value) { return add("user_id =", value, "userId"); }
    }
}
