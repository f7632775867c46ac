/*
 * Builds where-clauses for users by id or exact username; newCriteria gives AbstractExample this
 * typed Criteria, and each and-method adds one condition and returns itself for chaining.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_users. */
public class UsersExample extends AbstractExample<UsersExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Integer value) { return add("id =", value, "id"); }
        public Criteria andUsernameEqualTo(String value) { return add("username =", value, "username"); }
    }
}
