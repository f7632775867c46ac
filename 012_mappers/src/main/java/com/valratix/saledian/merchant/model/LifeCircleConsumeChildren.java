/*
 * Mutable bean for one tp_lifecircle_consume_children row, linked to an order by orderSn. It holds
 * a Byte pay type and four BigDecimal fee amounts, and every field has a getter and a setter.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_lifecircle_consume_children. */
public class LifeCircleConsumeChildren {
    private String orderSn;
    private Byte payType;
    /**
     * lifeFee, lifeRateFee, financeFee and financeFeeFee are stored independently and nothing here
     * computes one from another. A caller that multiplies should note that BigDecimal multiply
     * adds scales: 100.00 times 0.006 gives 0.60000, which setScale can round.
     */
    private BigDecimal lifeFee;
    private BigDecimal lifeRateFee;
    private BigDecimal financeFee;
    private BigDecimal financeFeeFee;

    public String getOrderSn() { return orderSn; }
    public void setOrderSn(String orderSn) { this.orderSn = orderSn; }
    public Byte getPayType() { return payType; }
    public void setPayType(Byte payType) { this.payType = payType; }
    public BigDecimal getLifeFee() { return lifeFee; }
    public void setLifeFee(BigDecimal lifeFee) { this.lifeFee = lifeFee; }
    public BigDecimal getLifeRateFee() { return lifeRateFee; }
    public void setLifeRateFee(BigDecimal lifeRateFee) { this.lifeRateFee = lifeRateFee; }
    public BigDecimal getFinanceFee() { return financeFee; }
    public void setFinanceFee(BigDecimal financeFee) { this.financeFee = financeFee; }
    public BigDecimal getFinanceFeeFee() { return financeFeeFee; }
    public void setFinanceFeeFee(BigDecimal financeFeeFee) { this.financeFeeFee = financeFeeFee; }
}
