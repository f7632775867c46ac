package com.valratix.saledian.merchant.model.alipay.params;

/** The sub_merchant object of an Alipay trade request. */
public class SubMerchant {
    private String merchant_id;

    public String getMerchant_id() { return merchant_id; }
    public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
}
