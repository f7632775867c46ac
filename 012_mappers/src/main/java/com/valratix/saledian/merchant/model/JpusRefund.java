/*
 * Holds one tp_jpus_refund row as a mutable bean. Every field is private and has a getter, and all
 * but refundContent also have a setter, so callers can build or edit an instance field by field.
 * No equals or hashCode is declared, so two instances with the same values still count as
 * different in sets and maps.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_jpus_refund. */
public class JpusRefund {
    private Integer refundId;
    private String managerId;
    private String token;
    private String storeId;
    private String orderNo;
    /**
     * The three amounts are BigDecimal, so compare them with compareTo: equals also checks scale,
     * which makes 10.0 and 10.00 unequal.
     */
    private BigDecimal orderPrice;
    private BigDecimal payPrice;
    private BigDecimal refundPrice;
    /**
     * orderTime is a Long while time is an Integer, so copying orderTime into time needs a range
     * check, since Integer tops out at 2147483647.
     */
    private Long orderTime;
    private String buyerEmail;
    private String title;
    private String content;
    /**
     * refundContent has only a getter, so Java callers cannot set it; it keeps whatever value the
     * field was given directly, or null.
     */
    private String refundContent;
    private String refundName;
    /**
     * refundStatus, seeStatus, isDel and type are Integer wrappers, so null means no value was set
     * rather than 0, and unboxing a null into an int throws NullPointerException.
     */
    private Integer refundStatus;
    private Integer seeStatus;
    private Integer isDel;
    private Integer type;
    private Integer time;

    public Integer getRefundId() { return refundId; }
    public void setRefundId(Integer refundId) { this.refundId = refundId; }
    public String getManagerId() { return managerId; }
    public void setManagerId(String managerId) { this.managerId = managerId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public BigDecimal getOrderPrice() { return orderPrice; }
    public void setOrderPrice(BigDecimal orderPrice) { this.orderPrice = orderPrice; }
    public BigDecimal getPayPrice() { return payPrice; }
    public void setPayPrice(BigDecimal payPrice) { this.payPrice = payPrice; }
    public BigDecimal getRefundPrice() { return refundPrice; }
    public void setRefundPrice(BigDecimal refundPrice) { this.refundPrice = refundPrice; }
    public Long getOrderTime() { return orderTime; }
    public void setOrderTime(Long orderTime) { this.orderTime = orderTime; }
    public String getBuyerEmail() { return buyerEmail; }
    public void setBuyerEmail(String buyerEmail) { this.buyerEmail = buyerEmail; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getRefundContent() { return refundContent; }
    public String getRefundName() { return refundName; }
    public void setRefundName(String refundName) { this.refundName = refundName; }
    public Integer getRefundStatus() { return refundStatus; }
    public void setRefundStatus(Integer refundStatus) { this.refundStatus = refundStatus; }
    public Integer getSeeStatus() { return seeStatus; }
    public void setSeeStatus(Integer seeStatus) { this.seeStatus = seeStatus; }
    public Integer getIsDel() { return isDel; }
    public void setIsDel(Integer isDel) { this.isDel = isDel; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public Integer getTime() { return time; }
    public void setTime(Integer time) { this.time = time; }
}
