/*
 * Read-only holder of nine BigDecimal rates plus an integer update time. The rates cover life,
 * finance and agent, each in A, W and Jd variants. It has no id field and no @Table or @Id
 * annotation.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_subadmin_fee. */
public class TpSubadminFee {
    /**
     * Compare rates with compareTo, because BigDecimal equals treats 0.6 and 0.60 as different.
     */
    private BigDecimal lifeRateFeeA;
    private BigDecimal lifeRateFeeW;
    private BigDecimal lifeRateFeeJd;
    private BigDecimal financeRateFeeA;
    private BigDecimal financeRateFeeW;
    private BigDecimal financeRateFeeJd;
    private BigDecimal agentRateFeeA;
    private BigDecimal agentRateFeeW;
    private BigDecimal agentRateFeeJd;
    /**
     * An Integer time, unlike the Long createTime in LifeCircleUsersFee.
     */
    private Integer updateTime;

    public BigDecimal getLifeRateFeeA() { return lifeRateFeeA; }
    public BigDecimal getLifeRateFeeW() { return lifeRateFeeW; }
    public BigDecimal getLifeRateFeeJd() { return lifeRateFeeJd; }
    public BigDecimal getFinanceRateFeeA() { return financeRateFeeA; }
    public BigDecimal getFinanceRateFeeW() { return financeRateFeeW; }
    public BigDecimal getFinanceRateFeeJd() { return financeRateFeeJd; }
    public BigDecimal getAgentRateFeeA() { return agentRateFeeA; }
    public BigDecimal getAgentRateFeeW() { return agentRateFeeW; }
    public BigDecimal getAgentRateFeeJd() { return agentRateFeeJd; }
    public Integer getUpdateTime() { return updateTime; }
}
