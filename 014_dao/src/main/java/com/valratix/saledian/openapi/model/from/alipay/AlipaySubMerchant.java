/*
 * Holds a single sub-merchant id with no validation; the Alipay pay and precreate forms nest it.
 */
package com.valratix.saledian.openapi.model.from.alipay;

/**
 * 清算平台子商户
 */
public class AlipaySubMerchant {
    private String merchantId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
