/*
 * Supplies groups with no conditions; every group built here reports isValid false.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_jpush_msg. */
public class LifecircleJpushMsgExample extends AbstractExample<LifecircleJpushMsgExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
    }
}
