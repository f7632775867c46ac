/*
 * Builds city criteria. Code and name are matched with LIKE, and the province code is matched
 * exactly.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_city. */
public class CityExample extends AbstractExample<CityExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        /**
         * Uses LIKE, so a prefix search needs the caller to append % to the code.
         */
        public Criteria andCodeLike(String value) { return add("code like", value, "code"); }
        public Criteria andNameLike(String value) { return add("name like", value, "name"); }
        public Criteria andProvincecodeEqualTo(String value) { return add("provincecode =", value, "provincecode"); }
    }
}
