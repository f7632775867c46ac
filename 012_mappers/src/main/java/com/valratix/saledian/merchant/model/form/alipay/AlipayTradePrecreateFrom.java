/*
 * Plain mutable holder for an Alipay QR-code order; unlike the payment-code form it has no auth
 * code or body, and its setters store values unchecked, so unset fields stay null.
 */
package com.valratix.saledian.merchant.model.form.alipay;

import java.math.BigDecimal;

/** Alipay QR-code order sent to the openapi gateway. */
public class AlipayTradePrecreateFrom {
    private String outTradeNo;
    private String subject;
    private BigDecimal totalAmount;
    /**
     * Held by reference, so later edits to the sub-merchant object show through this form.
     */
    private AlipaySubMerchant subMerchant;

    public String getOutTradeNo() { return outTradeNo; }
    public void setOutTradeNo(String outTradeNo) { this.outTradeNo = outTradeNo; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public AlipaySubMerchant getSubMerchant() { return subMerchant; }
    public void setSubMerchant(AlipaySubMerchant subMerchant) { this.subMerchant = subMerchant; }
}
