/*
 * Builds web bank criteria with one condition, a LIKE match on short name. The caller supplies any
 * % wildcards.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_web_bank. */
public class LifeCircleWebBankExample extends AbstractExample<LifeCircleWebBankExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andShortNameLike(String value) { return add("short_name like", value, "shortName"); }
    }
}
