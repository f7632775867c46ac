/*
 * Builds withdrawal criteria from an exact token and a creation-time range. Both range bounds must
 * be non-null, or adding the condition throws.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_withdraw. */
public class LifeCircleWithdrawExample extends AbstractExample<LifeCircleWithdrawExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andCreateTimeBetween(Integer value1, Integer value2) { return add("create_time between", value1, value2, "createTime"); }
    }
}
