/*
 * Holds one user-level rate row as a mutable bean. It has the same eight BigDecimal rate fields as
 * TpAgentFee, but is keyed by userId instead of agentId and carries a type code in place of
 * updateTime. Accessors pass values through unchanged, so rate rules and defaults live outside
 * this class.
 */
package com.valratix.saledian.openapi.model;

import java.math.BigDecimal;

/**
 * 商户费率 tp_users_fee
 */
public class TpUsersFee {
    private Integer id;

    /**
     * userId is an Integer wrapper that is null until set. Comparing two ids needs equals, because
     * == on Integer compares object references.
     */
    private Integer userId;

    /**
     * Rates are BigDecimal values held as given, with no scale forced. A rate set as 0.6 and one
     * set as 0.60 are unequal under equals, but compareTo returns 0, so lookups or change checks
     * should use compareTo.
     */
    private BigDecimal agentRateFeeA;

    private BigDecimal agentRateFeeW;

    private BigDecimal financeRateFeeA;

    private BigDecimal financeRateFeeW;

    private BigDecimal lifeRateFeeA;

    private BigDecimal lifeRateFeeW;

    private BigDecimal subadminRateFeeA;

    private BigDecimal subadminRateFeeW;

    /**
     * createTime is an Integer, not a date, and no setter fills it automatically.
     */
    private Integer createTime;

    /**
     * type is an Integer code with no range check. Null is accepted, and unboxing it unguarded
     * throws NullPointerException.
     */
    private Integer type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public BigDecimal getAgentRateFeeA() {
        return agentRateFeeA;
    }

    public void setAgentRateFeeA(BigDecimal agentRateFeeA) {
        this.agentRateFeeA = agentRateFeeA;
    }

    public BigDecimal getAgentRateFeeW() {
        return agentRateFeeW;
    }

    public void setAgentRateFeeW(BigDecimal agentRateFeeW) {
        this.agentRateFeeW = agentRateFeeW;
    }

    public BigDecimal getFinanceRateFeeA() {
        return financeRateFeeA;
    }

    public void setFinanceRateFeeA(BigDecimal financeRateFeeA) {
        this.financeRateFeeA = financeRateFeeA;
    }

    public BigDecimal getFinanceRateFeeW() {
        return financeRateFeeW;
    }

    public void setFinanceRateFeeW(BigDecimal financeRateFeeW) {
        this.financeRateFeeW = financeRateFeeW;
    }

    public BigDecimal getLifeRateFeeA() {
        return lifeRateFeeA;
    }

    public void setLifeRateFeeA(BigDecimal lifeRateFeeA) {
        this.lifeRateFeeA = lifeRateFeeA;
    }

    public BigDecimal getLifeRateFeeW() {
        return lifeRateFeeW;
    }

    public void setLifeRateFeeW(BigDecimal lifeRateFeeW) {
        this.lifeRateFeeW = lifeRateFeeW;
    }

    public BigDecimal getSubadminRateFeeA() {
        return subadminRateFeeA;
    }

    public void setSubadminRateFeeA(BigDecimal subadminRateFeeA) {
        this.subadminRateFeeA = subadminRateFeeA;
    }

    public BigDecimal getSubadminRateFeeW() {
        return subadminRateFeeW;
    }

    public void setSubadminRateFeeW(BigDecimal subadminRateFeeW) {
        this.subadminRateFeeW = subadminRateFeeW;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
