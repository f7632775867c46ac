/*
 * Holds one per-order breakdown row as a mutable bean keyed by orderSn and payType, with
 * BigDecimal amount and rate fields passed through the accessors unchanged. Nothing is computed or
 * cross-checked, so a rate and the amount beside it can disagree unless the filling code keeps
 * them in step.
 */
package com.valratix.saledian.openapi.model;

import java.math.BigDecimal;

/**
 * 订单分润明细 tp_lifecircle_consume_children；financeFeeFee 存特约商户让利费率
 */
public class TpLifecircleConsumeChildren {
    private Integer id;

    /**
     * orderSn has the same name as the order bean's field, which lets callers match rows. The
     * class enforces neither presence nor uniqueness.
     */
    private String orderSn;

    private Integer payType;

    private BigDecimal financeFee;

    private BigDecimal financeFeeFee;

    /**
     * lifeFee with lifeRateFee, and subadminFee with subadminRateFee, are stored as separate
     * BigDecimals. Setting a rate never changes its amount, and each reads back null when unset.
     */
    private BigDecimal lifeFee;

    private BigDecimal lifeRateFee;

    private BigDecimal subadminRateFee;

    private BigDecimal subadminFee;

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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public BigDecimal getFinanceFee() {
        return financeFee;
    }

    public void setFinanceFee(BigDecimal financeFee) {
        this.financeFee = financeFee;
    }

    public BigDecimal getFinanceFeeFee() {
        return financeFeeFee;
    }

    public void setFinanceFeeFee(BigDecimal financeFeeFee) {
        this.financeFeeFee = financeFeeFee;
    }

    public BigDecimal getLifeFee() {
        return lifeFee;
    }

    public void setLifeFee(BigDecimal lifeFee) {
        this.lifeFee = lifeFee;
    }

    public BigDecimal getLifeRateFee() {
        return lifeRateFee;
    }

    public void setLifeRateFee(BigDecimal lifeRateFee) {
        this.lifeRateFee = lifeRateFee;
    }

    public BigDecimal getSubadminRateFee() {
        return subadminRateFee;
    }

    public void setSubadminRateFee(BigDecimal subadminRateFee) {
        this.subadminRateFee = subadminRateFee;
    }

    public BigDecimal getSubadminFee() {
        return subadminFee;
    }

    public void setSubadminFee(BigDecimal subadminFee) {
        this.subadminFee = subadminFee;
    }
}
