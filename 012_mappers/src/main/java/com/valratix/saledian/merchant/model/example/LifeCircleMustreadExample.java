/*
 * Supplies condition-free groups, so any group built here reports isValid false.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_mustread. */
public class LifeCircleMustreadExample extends AbstractExample<LifeCircleMustreadExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
    }
}
