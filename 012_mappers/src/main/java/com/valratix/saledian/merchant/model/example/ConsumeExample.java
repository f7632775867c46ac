/*
 * Supplies typed groups that have no conditions, so every group here reports isValid false.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_consume. */
public class ConsumeExample extends AbstractExample<ConsumeExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
    }
}
