/*
 * Holds one tp_agent_fee row: an agent id, twelve BigDecimal fee fields and creation and update
 * times. The twelve fields form a grid of four groups (life, finance, agent, subadmin) crossed
 * with three suffixes (A, W, Jd). Every field has a getter and a setter.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_agent_fee. */
public class LifeCircleAgentFee {
    private Integer agentId;
    /**
     * Each group name plus A, W or Jd gives one field; for example, lifeRateFeeW is the life
     * group's W entry. A new suffix therefore needs one field, getter and setter in each of the
     * four groups.
     */
    private BigDecimal lifeRateFeeA;
    private BigDecimal lifeRateFeeW;
    private BigDecimal lifeRateFeeJd;
    /**
     * Compare these values with compareTo rather than equals: new BigDecimal("0.6").equals(new
     * BigDecimal("0.60")) is false, but compareTo returns 0.
     */
    private BigDecimal financeRateFeeA;
    private BigDecimal financeRateFeeW;
    private BigDecimal financeRateFeeJd;
    private BigDecimal agentRateFeeA;
    private BigDecimal agentRateFeeW;
    private BigDecimal agentRateFeeJd;
    private BigDecimal subadminRateFeeA;
    private BigDecimal subadminRateFeeW;
    private BigDecimal subadminRateFeeJd;
    /**
     * createTime and updateTime are nullable Integers that the class never fills by itself, so
     * they hold whatever the caller or loader set.
     */
    private Integer createTime;
    private Integer updateTime;

    public Integer getAgentId() { return agentId; }
    public void setAgentId(Integer agentId) { this.agentId = agentId; }
    public BigDecimal getLifeRateFeeA() { return lifeRateFeeA; }
    public void setLifeRateFeeA(BigDecimal lifeRateFeeA) { this.lifeRateFeeA = lifeRateFeeA; }
    public BigDecimal getLifeRateFeeW() { return lifeRateFeeW; }
    public void setLifeRateFeeW(BigDecimal lifeRateFeeW) { this.lifeRateFeeW = lifeRateFeeW; }
    public BigDecimal getLifeRateFeeJd() { return lifeRateFeeJd; }
    public void setLifeRateFeeJd(BigDecimal lifeRateFeeJd) { this.lifeRateFeeJd = lifeRateFeeJd; }
    public BigDecimal getFinanceRateFeeA() { return financeRateFeeA; }
    public void setFinanceRateFeeA(BigDecimal financeRateFeeA) { this.financeRateFeeA = financeRateFeeA; }
    public BigDecimal getFinanceRateFeeW() { return financeRateFeeW; }
    public void setFinanceRateFeeW(BigDecimal financeRateFeeW) { this.financeRateFeeW = financeRateFeeW; }
    public BigDecimal getFinanceRateFeeJd() { return financeRateFeeJd; }
    public void setFinanceRateFeeJd(BigDecimal financeRateFeeJd) { this.financeRateFeeJd = financeRateFeeJd; }
    public BigDecimal getAgentRateFeeA() { return agentRateFeeA; }
    public void setAgentRateFeeA(BigDecimal agentRateFeeA) { this.agentRateFeeA = agentRateFeeA; }
    public BigDecimal getAgentRateFeeW() { return agentRateFeeW; }
    public void setAgentRateFeeW(BigDecimal agentRateFeeW) { this.agentRateFeeW = agentRateFeeW; }
    public BigDecimal getAgentRateFeeJd() { return agentRateFeeJd; }
    public void setAgentRateFeeJd(BigDecimal agentRateFeeJd) { this.agentRateFeeJd = agentRateFeeJd; }
    public BigDecimal getSubadminRateFeeA() { return subadminRateFeeA; }
    public void setSubadminRateFeeA(BigDecimal subadminRateFeeA) { this.subadminRateFeeA = subadminRateFeeA; }
    public BigDecimal getSubadminRateFeeW() { return subadminRateFeeW; }
    public void setSubadminRateFeeW(BigDecimal subadminRateFeeW) { this.subadminRateFeeW = subadminRateFeeW; }
    public BigDecimal getSubadminRateFeeJd() { return subadminRateFeeJd; }
    public void setSubadminRateFeeJd(BigDecimal subadminRateFeeJd) { this.subadminRateFeeJd = subadminRateFeeJd; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getUpdateTime() { return updateTime; }
    public void setUpdateTime(Integer updateTime) { this.updateTime = updateTime; }
}
