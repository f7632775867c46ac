/*
 * Builds business criteria with one condition, an exact id match. A null id throws at the moment
 * the condition is added.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_business. */
public class LifeCircleBusinessExample extends AbstractExample<LifeCircleBusinessExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Integer value) { return add("id =", value, "id"); }
    }
}
