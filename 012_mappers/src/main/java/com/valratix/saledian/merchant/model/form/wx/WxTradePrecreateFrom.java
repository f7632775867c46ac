/*
 * Plain mutable holder for a WeChat QR-code order; it matches the payment-code form without the
 * auth code, and its setters store values unchecked, so unset fields stay null.
 */
package com.valratix.saledian.merchant.model.form.wx;

import java.math.BigDecimal;

/** WeChat QR-code order sent to the openapi gateway. */
public class WxTradePrecreateFrom {
    private String outTradeNo;
    private String body;
    private String spbillCreateIp;
    private String storeId;
    /**
     * BigDecimal with no scale or rounding applied here; the caller decides both.
     */
    private BigDecimal totalFee;

    public String getOutTradeNo() { return outTradeNo; }
    public void setOutTradeNo(String outTradeNo) { this.outTradeNo = outTradeNo; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getSpbillCreateIp() { return spbillCreateIp; }
    public void setSpbillCreateIp(String spbillCreateIp) { this.spbillCreateIp = spbillCreateIp; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public BigDecimal getTotalFee() { return totalFee; }
    public void setTotalFee(BigDecimal totalFee) { this.totalFee = totalFee; }
}
