/*
 * Holds one ledger order: the constructor fixes the grouping time, the refund amount, the total
 * and the refund status, and the setters fill in the rest. getYearMonth uses only the
 * constructor's millis, so setTime never changes which month the order is grouped under.
 */
package com.valratix.saledian.merchant.core.vo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 账本中的一笔订单
 */
public class OrderVo {

    private String orderNo;
    private Integer type;
    /**
     * A Long that is null until set, and it is never used for grouping.
     */
    private Long time;
    private BigDecimal refund;
    private BigDecimal totalFee;
    private Integer refundStatus;

    /** 时间（毫秒），用于按月分组 */
    private final long millis;

    /**
     * The refund, total and status arguments are stored as given, and nothing checks that the
     * refund does not exceed the total.
     */
    public OrderVo(long millis, BigDecimal refund, BigDecimal totalFee, Integer refundStatus) {
        this.millis = millis;
        this.refund = refund;
        this.totalFee = totalFee;
        this.refundStatus = refundStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public BigDecimal getRefund() {
        return refund;
    }

    public void setRefund(BigDecimal refund) {
        this.refund = refund;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * 所在年月 yyyy-MM，列表按此分组
     */
    public String getYearMonth() {
        // Formats in the default time zone, so an order near midnight on a month's last day may
        // group differently on servers in other zones.
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }
}
