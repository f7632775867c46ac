/*
 * Carries one tp_finance row as a read-only value: each field has only a getter, so Java callers
 * can read the contents but not change them.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_finance. */
public class Finance {
    private String outTradeNo;
    private String tradeNo;
    private Integer type;
    /**
     * totalFee and refund are BigDecimal, so amounts stay exact decimals; compare them with
     * compareTo, because equals treats 5.0 and 5.00 as different.
     */
    private BigDecimal totalFee;
    private BigDecimal refund;
    private Integer refundStatus;
    private Long times;

    public String getOutTradeNo() { return outTradeNo; }
    public String getTradeNo() { return tradeNo; }
    public Integer getType() { return type; }
    public BigDecimal getTotalFee() { return totalFee; }
    public BigDecimal getRefund() { return refund; }
    public Integer getRefundStatus() { return refundStatus; }
    public Long getTimes() { return times; }
}
