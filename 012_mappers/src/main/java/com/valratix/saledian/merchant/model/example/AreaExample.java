/*
 * Builds area query criteria. Names are matched with LIKE and city codes exactly; the LIKE value
 * is stored as given, so the caller must supply any % wildcards.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_area. */
public class AreaExample extends AbstractExample<AreaExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andNameLike(String value) { return add("name like", value, "name"); }
        public Criteria andCitycodeEqualTo(String value) { return add("citycode =", value, "citycode"); }
    }
}
