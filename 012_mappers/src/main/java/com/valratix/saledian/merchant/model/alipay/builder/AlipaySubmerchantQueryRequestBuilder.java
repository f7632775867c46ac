/*
 * Sets sub_merchant_id and external_id for a query; either can be left unset, and null values are
 * left out of the JSON.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

/** biz_content of alipay.boss.prod.submerchant.query. */
public class AlipaySubmerchantQueryRequestBuilder extends AlipayRequestBuilder {
    public AlipaySubmerchantQueryRequestBuilder setSuberchantId(String value) { return put("sub_merchant_id", value); }
    public AlipaySubmerchantQueryRequestBuilder setExternalId(String value) { return put("external_id", value); }
}
