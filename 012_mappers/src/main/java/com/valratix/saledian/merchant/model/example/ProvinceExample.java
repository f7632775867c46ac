/*
 * Builds province criteria with one LIKE match on name. The caller adds any % wildcards to the
 * value.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_province. */
public class ProvinceExample extends AbstractExample<ProvinceExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andNameLike(String value) { return add("name like", value, "name"); }
    }
}
