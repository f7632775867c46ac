/*
 * Supplies condition-free groups; with nothing to add, every group built here reports isValid
 * false.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_redpacket_list. */
public class LifeCircleRedpacketListExample extends AbstractExample<LifeCircleRedpacketListExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
    }
}
