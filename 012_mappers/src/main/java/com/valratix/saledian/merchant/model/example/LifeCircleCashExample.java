/*
 * Builds cash-record criteria by token, serial number, status or a status list, and a
 * creation-time range. It also carries paging values and the name of a column to sum. Those extra
 * fields are kept apart from the groups.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.List;

/** Criteria on tp_lifecircle_cash. */
public class LifeCircleCashExample extends AbstractExample<LifeCircleCashExample.Criteria> {
    private Integer firstResult;
    private Integer maxResults;
    /**
     * Holds a column name for the mapper to sum. clear() leaves this field and the paging fields
     * untouched.
     */
    private String sumColumn;

    public Integer getFirstResult() { return firstResult; }
    public void setFirstResult(Integer firstResult) { this.firstResult = firstResult; }
    public Integer getMaxResults() { return maxResults; }
    public void setMaxResults(Integer maxResults) { this.maxResults = maxResults; }
    public String getSumColumn() { return sumColumn; }
    public void setSumColumn(String sumColumn) { this.sumColumn = sumColumn; }

    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andSerialNumberEqualTo(String value) { return add("serial_number =", value, "serialNumber"); }
        public Criteria andStatusEqualTo(Byte value) { return add("status =", value, "status"); }
        /**
         * The whole list is stored as one value, which sets isListValue. A null list throws, but
         * an empty list is stored.
         */
        public Criteria andStatusIn(List<Byte> values) { return add("status in", values, "status"); }
        public Criteria andCreateTimeBetween(Integer value1, Integer value2) { return add("create_time between", value1, value2, "createTime"); }
    }
}
