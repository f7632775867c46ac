/*
 * Builds discount criteria by id or token. Paging values travel with the example for the mapper to
 * apply.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_discount. */
public class LifeCircleDiscountExample extends AbstractExample<LifeCircleDiscountExample.Criteria> {
    /**
     * These stay null until set, and clear() does not reset them.
     */
    private Integer firstResult;
    private Integer maxResults;

    public Integer getFirstResult() { return firstResult; }
    public void setFirstResult(Integer firstResult) { this.firstResult = firstResult; }
    public Integer getMaxResults() { return maxResults; }
    public void setMaxResults(Integer maxResults) { this.maxResults = maxResults; }

    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Integer value) { return add("id =", value, "id"); }
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
    }
}
