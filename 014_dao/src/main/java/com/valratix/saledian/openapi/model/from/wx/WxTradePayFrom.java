/*
 * Carries a WeChat bar-code payment request. Validation requires a non-blank outTradeNo, authCode
 * and body and a non-null totalFee. spbillCreateIp, storeId and subAppid may be left out, and the
 * class itself checks nothing.
 */
package com.valratix.saledian.openapi.model.from.wx;

import java.math.BigDecimal;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 微信刷卡支付
 */
public class WxTradePayFrom {
    @NotBlank
    private String outTradeNo;

    @NotBlank
    private String authCode;

    /**
     * The client IP is optional and kept as a raw string, with no address format check.
     */
    private String spbillCreateIp;

    @NotBlank
    private String body;

    @NotNull
    private BigDecimal totalFee;

    private String storeId;

    /**
     * This field is optional, and null is kept as null.
     */
    private String subAppid;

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

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }
}
