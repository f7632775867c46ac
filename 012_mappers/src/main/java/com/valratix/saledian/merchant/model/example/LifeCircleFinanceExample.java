/*
 * Builds finance criteria from token, store lists, trade numbers (single or list) and
 * creation-time bounds. It also carries a column to sum and a free-form column and condition for
 * the mapper. Those extra strings sit outside the criteria groups.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.List;

/** Criteria on tp_lifecircle_finance. */
public class LifeCircleFinanceExample extends AbstractExample<LifeCircleFinanceExample.Criteria> {
    /**
     * These strings are held only for the mapper to read. clear() does not reset them along with
     * the groups.
     */
    private String sumColumn;
    private String customColumn;
    private String customCondition;

    public String getSumColumn() { return sumColumn; }
    public void setSumColumn(String sumColumn) { this.sumColumn = sumColumn; }
    public String getCustomColumn() { return customColumn; }
    public void setCustomColumn(String customColumn) { this.customColumn = customColumn; }
    public String getCustomCondition() { return customCondition; }
    public void setCustomCondition(String customCondition) { this.customCondition = customCondition; }

    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andStoreIdIn(List<Integer> values) { return add("store_id in", values, "storeId"); }
        public Criteria andOutTradeNoEqualTo(String value) { return add("out_trade_no =", value, "outTradeNo"); }
        public Criteria andOutTradeNoIn(List<String> values) { return add("out_trade_no in", values, "outTradeNo"); }
        public Criteria andCreateTimeBetween(Integer value1, Integer value2) { return add("create_time between", value1, value2, "createTime"); }
        /**
         * A strict upper bound: a row at exactly the given time is excluded, whereas SQL BETWEEN
         * includes its bounds.
         */
        public Criteria andCreateTimeLessThan(Integer value) { return add("create_time <", value, "createTime"); }
    }
}
