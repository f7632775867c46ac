package com.valratix.saledian.merchant.model.form.alipay;

/** Sub-merchant part of the Alipay payment forms sent to the openapi gateway. */
public class AlipaySubMerchant {
    private String merchantId;

    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
}
