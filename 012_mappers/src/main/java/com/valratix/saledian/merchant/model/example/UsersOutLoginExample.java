/*
 * Builds where-clauses for out-login records by uid, out id and type; newCriteria supplies the
 * typed Criteria, and each of its methods adds one condition and returns itself for chaining.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_out_login. */
public class UsersOutLoginExample extends AbstractExample<UsersOutLoginExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andUidEqualTo(Integer value) { return add("uid =", value, "uid"); }
        /**
         * The column is out_id, but the property name passed is outId.
         */
        public Criteria andOutIdEqualTo(String value) { return add("out_id =", value, "outId"); }
        public Criteria andTypeEqualTo(Integer value) { return add("type =", value, "type"); }
    }
}
