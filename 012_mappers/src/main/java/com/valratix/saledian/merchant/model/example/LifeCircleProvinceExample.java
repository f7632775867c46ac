/*
 * Builds province criteria with one condition, an exact code match; passing a null code throws
 * rather than matching NULL.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_province. */
public class LifeCircleProvinceExample extends AbstractExample<LifeCircleProvinceExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andCodeEqualTo(String value) { return add("code =", value, "code"); }
    }
}
