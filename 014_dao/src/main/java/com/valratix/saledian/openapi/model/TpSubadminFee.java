/*
 * Holds a set of rate values as a mutable bean: six BigDecimal rates in A and W pairs plus an
 * update time. It has no id or owner key among its fields, so the row it belongs to must be known
 * by the caller.
 */
package com.valratix.saledian.openapi.model;

import java.math.BigDecimal;

/**
 * 子主体费率 tp_subadmin_fee
 */
public class TpSubadminFee {
    /**
     * These pairs share names with TpAgentFee and TpUsersFee, which also have subadminRateFeeA and
     * subadminRateFeeW. This bean lacks those two, so copying into it by field name drops them.
     */
    private BigDecimal agentRateFeeA;

    private BigDecimal agentRateFeeW;

    private BigDecimal financeRateFeeA;

    private BigDecimal financeRateFeeW;

    private BigDecimal lifeRateFeeA;

    private BigDecimal lifeRateFeeW;

    /**
     * updateTime is an Integer that no setter stamps automatically, so callers must set it
     * themselves when they change a rate.
     */
    private Integer updateTime;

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

    public Integer getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Integer updateTime) {
        this.updateTime = updateTime;
    }
}
