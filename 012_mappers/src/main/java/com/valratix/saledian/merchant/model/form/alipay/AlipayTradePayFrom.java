/*
 * Plain mutable holder for an Alipay payment-code payment, with a getter and setter per field and
 * no validation, so any field left unset stays null.
 */
package com.valratix.saledian.merchant.model.form.alipay;

import java.math.BigDecimal;

/** Alipay payment-code payment sent to the openapi gateway. */
public class AlipayTradePayFrom {
    private String outTradeNo;
    private String authCode;
    private String subject;
    private String body;
    /**
     * BigDecimal keeps the amount exact; this class applies no scale or rounding, so the caller
     * sets both.
     */
    private BigDecimal totalAmount;
    /**
     * Stored by reference: changes made to the AlipaySubMerchant after setSubMerchant show through
     * this form.
     */
    private AlipaySubMerchant subMerchant;

    public String getOutTradeNo() { return outTradeNo; }
    public void setOutTradeNo(String outTradeNo) { this.outTradeNo = outTradeNo; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public AlipaySubMerchant getSubMerchant() { return subMerchant; }
    public void setSubMerchant(AlipaySubMerchant subMerchant) { this.subMerchant = subMerchant; }
}
