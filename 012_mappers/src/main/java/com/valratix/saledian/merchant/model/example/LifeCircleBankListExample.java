/*
 * Builds bank-list criteria from exact matches on id, pid and status, plus LIKE matches on title
 * and number. It also carries paging values for the mapper. The criteria groups and the paging
 * fields are set separately and read separately.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_banklist. */
public class LifeCircleBankListExample extends AbstractExample<LifeCircleBankListExample.Criteria> {
    /**
     * These paging fields sit outside the criteria groups. clear() does not reset them, so a
     * reused example keeps its old page.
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
        public Criteria andPidEqualTo(Integer value) { return add("pid =", value, "pid"); }
        public Criteria andStatusEqualTo(Byte value) { return add("status =", value, "status"); }
        public Criteria andTitleLike(String value) { return add("title like", value, "title"); }
        public Criteria andNumberLike(String value) { return add("number like", value, "number"); }
    }
}
