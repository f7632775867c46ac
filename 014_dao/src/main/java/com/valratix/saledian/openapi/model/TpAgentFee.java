/*
 * Carries one row of per-agent rate settings between the persistence layer and callers as a
 * mutable bean. It has an implicit no-argument constructor, private fields, and a plain getter and
 * setter for each field, with no validation or defaulting. Every field is a wrapper type, so an
 * unset value reads back as null rather than zero. Callers must null-check before arithmetic or
 * unboxing.
 */
package com.valratix.saledian.openapi.model;

import java.math.BigDecimal;

/**
 * 服务商费率 tp_agent_fee
 */
public class TpAgentFee {
    private Integer id;

    /**
     * agentId is an Integer wrapper, so compare two values with equals. Using == compares
     * references and only matches reliably inside the Integer cache (by default -128 to 127): 100
     * == 100 can hold, while 1000 == 1000 on two boxed values can fail.
     */
    private Integer agentId;

    /**
     * The rate fields come in A and W pairs for each prefix, and each is a BigDecimal kept exactly
     * as set. Compare them with compareTo, because equals also checks scale: 0.38 and 0.380 are
     * unequal under equals, but compareTo returns 0.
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
     * Times are held as Integer, not a date type, so conversion falls to the caller. No setter
     * checks range or order, so nothing stops updateTime from being set earlier than createTime.
     */
    private Integer createTime;

    private Integer updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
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

    public Integer getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Integer updateTime) {
        this.updateTime = updateTime;
    }
}
