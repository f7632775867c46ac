/*
 * Builds config criteria from Byte type and status codes, each compared for equality. A null code
 * throws instead of matching NULL rows.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_config. */
public class LifeCircleConfigExample extends AbstractExample<LifeCircleConfigExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTypeEqualTo(Byte value) { return add("type =", value, "type"); }
        public Criteria andStatusEqualTo(Byte value) { return add("status =", value, "status"); }
    }
}
