/*
 * Builds where-clauses for user roles, offering only an equality test on id; newCriteria supplies
 * the Criteria that AbstractExample uses.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_users_role. */
public class UsersRoleExample extends AbstractExample<UsersRoleExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Integer value) { return add("id =", value, "id"); }
    }
}
