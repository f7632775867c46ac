/*
 * Builds where-clauses for WeChat users by token or uid; each and-method adds one equality
 * condition through the inherited add and returns the Criteria for chaining.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_wxuser. */
public class WxUserExample extends AbstractExample<WxUserExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andUidEqualTo(Integer value) { return add("uid =", value, "uid"); }
    }
}
