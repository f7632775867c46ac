/*
 * Builds city criteria by exact area code, a LIKE match on title, or a not-null province code.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_city. */
public class LifeCircleCityExample extends AbstractExample<LifeCircleCityExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andAreaCodeEqualTo(String value) { return add("area_code =", value, "areaCode"); }
        /**
         * Takes no argument and stores only the condition text.
         */
        public Criteria andProvinceCodeIsNotNull() { return add("province_code is not null"); }
        public Criteria andTitleLike(String value) { return add("title like", value, "title"); }
    }
}
