/*
 * Holds one finance row as a mutable bean combining trade numbers, owner keys, BigDecimal amounts
 * and an allocation flag with its log number. Accessors copy values in and out unchanged and
 * nothing is derived, so totals, fees and the flag stay consistent only if the code that writes
 * them keeps them so. Every field defaults to null, so a freshly built instance has no allocation
 * state at all.
 */
package com.valratix.saledian.openapi.model;

import java.math.BigDecimal;

/**
 * 财务表 tp_lifecircle_finance；isAllocate 1 已清分，2 未清分
 */
public class TpLifecircleFinance {
    private Integer id;

    /**
     * createTime is an Integer rather than a date type. The bean does not convert, round or
     * validate it.
     */
    private Integer createTime;

    /**
     * outTradeNo and tradeNo are two separate String numbers with no check that either is present
     * or unique. The class never derives one from the other.
     */
    private String outTradeNo;

    private String tradeNo;

    private Integer storeId;

    /**
     * totalFee, poundage, rateFee and cashFee are independent BigDecimals. For example, totalFee
     * 100.00 and poundage 0.38 are held as given, and a net figure such as 99.62 exists only if a
     * caller computes it with subtract.
     */
    private BigDecimal totalFee;

    private BigDecimal poundage;

    private BigDecimal rateFee;

    private BigDecimal cashFee;

    private String bankType;

    private BigDecimal couponFee;

    private String token;

    /**
     * lifeFee and rechargeactAmount read back null when unset, so adding them needs a null check
     * or BigDecimal.ZERO as a default.
     */
    private BigDecimal lifeFee;

    private BigDecimal rechargeactAmount;

    private Integer uid;

    private Integer agentId;

    private Integer payType;

    /**
     * commissionFee and commissionRateFee are stored separately, and neither setter updates the
     * other.
     */
    private BigDecimal commissionFee;

    private BigDecimal commissionRateFee;

    /**
     * isAllocate is an Integer, and its setter accepts any value, including null and values
     * outside the two listed above. Writing Integer.valueOf(1).equals(isAllocate) returns false
     * for null instead of throwing on unboxing.
     */
    private Integer isAllocate;

    /**
     * allocateLogNo is set independently of isAllocate. The bean does not require it when the flag
     * marks a row as allocated, nor clear it otherwise.
     */
    private String allocateLogNo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getPoundage() {
        return poundage;
    }

    public void setPoundage(BigDecimal poundage) {
        this.poundage = poundage;
    }

    public BigDecimal getRateFee() {
        return rateFee;
    }

    public void setRateFee(BigDecimal rateFee) {
        this.rateFee = rateFee;
    }

    public BigDecimal getCashFee() {
        return cashFee;
    }

    public void setCashFee(BigDecimal cashFee) {
        this.cashFee = cashFee;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BigDecimal getLifeFee() {
        return lifeFee;
    }

    public void setLifeFee(BigDecimal lifeFee) {
        this.lifeFee = lifeFee;
    }

    public BigDecimal getRechargeactAmount() {
        return rechargeactAmount;
    }

    public void setRechargeactAmount(BigDecimal rechargeactAmount) {
        this.rechargeactAmount = rechargeactAmount;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public BigDecimal getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(BigDecimal commissionFee) {
        this.commissionFee = commissionFee;
    }

    public BigDecimal getCommissionRateFee() {
        return commissionRateFee;
    }

    public void setCommissionRateFee(BigDecimal commissionRateFee) {
        this.commissionRateFee = commissionRateFee;
    }

    public Integer getIsAllocate() {
        return isAllocate;
    }

    public void setIsAllocate(Integer isAllocate) {
        this.isAllocate = isAllocate;
    }

    public String getAllocateLogNo() {
        return allocateLogNo;
    }

    public void setAllocateLogNo(String allocateLogNo) {
        this.allocateLogNo = allocateLogNo;
    }
}
