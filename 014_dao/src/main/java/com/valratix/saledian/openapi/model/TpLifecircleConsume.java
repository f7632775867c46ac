/*
 * Holds one order row as a mutable bean: identity and owner keys, payment state codes, and a set
 * of BigDecimal amounts, each copied in and out unchanged by its accessor. The class computes
 * nothing, so any relation among the amounts must be kept by the code that fills it. Every field
 * starts as null, and a partly filled instance is accepted here.
 */
package com.valratix.saledian.openapi.model;

import java.math.BigDecimal;

/**
 * 订单表 tp_lifecircle_consume
 */
public class TpLifecircleConsume {
    private Integer id;

    /**
     * orderSn is a String that the class never checks for null, blank or uniqueness.
     * TpLifecircleConsumeChildren also has an orderSn field, so rows can be matched by that value,
     * but nothing here enforces the match.
     */
    private String orderSn;

    private String token;

    private Integer uid;

    private Integer storeId;

    private Integer agentId;

    /**
     * type, payType and payStatus are independent Integer codes. There is no enum or range check,
     * so any integer, or null, is accepted.
     */
    private Integer type;

    private Integer payType;

    private Integer payStatus;

    /**
     * payTime is an Integer rather than a date type and stays null until set. Callers that unbox
     * it without a check get a NullPointerException.
     */
    private Integer payTime;

    private String bankType;

    /**
     * Amounts are BigDecimal, so they keep exact decimal values, and arithmetic must go through
     * BigDecimal methods. For example, cashFee 10.00 added to couponFee 2.00 with add gives 12.00
     * at scale 2. Use compareTo for comparisons, since 12.00 and 12.0 differ under equals.
     */
    private BigDecimal cashFee;

    private BigDecimal couponFee;

    /**
     * rateFee and fee are stored side by side with no link between them, so setting one does not
     * update the other. The same holds for commissionRateFee and commissionFee.
     */
    private BigDecimal rateFee;

    private BigDecimal fee;

    private BigDecimal commissionRateFee;

    private BigDecimal commissionFee;

    /**
     * preferentialAmount and rechargeactAmount are also independent. A null here means the value
     * was not set, not zero, so summing them needs a null check or a default such as
     * BigDecimal.ZERO.
     */
    private BigDecimal preferentialAmount;

    private BigDecimal rechargeactAmount;

    private String openid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPayTime() {
        return payTime;
    }

    public void setPayTime(Integer payTime) {
        this.payTime = payTime;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public BigDecimal getCashFee() {
        return cashFee;
    }

    public void setCashFee(BigDecimal cashFee) {
        this.cashFee = cashFee;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public BigDecimal getRateFee() {
        return rateFee;
    }

    public void setRateFee(BigDecimal rateFee) {
        this.rateFee = rateFee;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public BigDecimal getCommissionRateFee() {
        return commissionRateFee;
    }

    public void setCommissionRateFee(BigDecimal commissionRateFee) {
        this.commissionRateFee = commissionRateFee;
    }

    public BigDecimal getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(BigDecimal commissionFee) {
        this.commissionFee = commissionFee;
    }

    public BigDecimal getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(BigDecimal preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public BigDecimal getRechargeactAmount() {
        return rechargeactAmount;
    }

    public void setRechargeactAmount(BigDecimal rechargeactAmount) {
        this.rechargeactAmount = rechargeactAmount;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
