/*
 * Carries a bar-code payment request. Bean Validation, when run, requires a non-blank outTradeNo,
 * authCode and subject and a non-null totalAmount. body, subMerchant and notifyUrl may be absent.
 */
package com.valratix.saledian.openapi.model.from.alipay;

import java.math.BigDecimal;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 支付宝刷卡支付
 */
public class AlipayTradePayFrom {
    @NotBlank
    private String outTradeNo;

    /**
     * This is a plain non-blank check; the length and digits of the code are not validated here.
     */
    @NotBlank
    private String authCode;

    @NotNull
    private BigDecimal totalAmount;

    @NotBlank
    private String subject;

    private String body;

    private AlipaySubMerchant subMerchant;

    private String notifyUrl;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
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
