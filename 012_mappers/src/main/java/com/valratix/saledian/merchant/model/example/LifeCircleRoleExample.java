/*
 * Builds role criteria by exact id or token. Calling the two conditions on separate or() groups
 * matches either one.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_role. */
public class LifeCircleRoleExample extends AbstractExample<LifeCircleRoleExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Integer value) { return add("id =", value, "id"); }
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
    }
}
