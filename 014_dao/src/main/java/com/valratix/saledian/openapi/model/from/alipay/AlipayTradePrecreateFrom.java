/*
 * Carries a QR-code precreate request. It is the bar-code pay form without authCode and body.
 * outTradeNo, subject and a non-null totalAmount are required, and subMerchant and notifyUrl are
 * optional.
 */
package com.valratix.saledian.openapi.model.from.alipay;

import java.math.BigDecimal;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 支付宝二维码支付（预下单）
 */
public class AlipayTradePrecreateFrom {
    @NotBlank
    private String outTradeNo;

    /**
     * Only null is rejected; zero, negative values and any scale pass validation.
     */
    @NotNull
    private BigDecimal totalAmount;

    @NotBlank
    private String subject;

    private AlipaySubMerchant subMerchant;

    private String notifyUrl;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public AlipaySubMerchant getSubMerchant() {
        return subMerchant;
    }

    public void setSubMerchant(AlipaySubMerchant subMerchant) {
        this.subMerchant = subMerchant;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
