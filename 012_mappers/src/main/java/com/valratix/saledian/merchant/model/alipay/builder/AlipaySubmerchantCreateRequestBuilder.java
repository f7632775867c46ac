/*
 * Each setter stores its value under a fixed biz_content key for sub-merchant creation and returns
 * this builder, so calls chain, and put drops any null argument. For example,
 * setName("Shop").setMemo(null).toJsonString() yields {"name":"Shop"}.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

/** biz_content of alipay.boss.prod.submerchant.create. */
public class AlipaySubmerchantCreateRequestBuilder extends AlipayRequestBuilder {
    /**
     * setExternaId writes the external_id key; fields appear in the JSON in the order they were
     * first set.
     */
    public AlipaySubmerchantCreateRequestBuilder setExternaId(String value) { return put("external_id", value); }
    public AlipaySubmerchantCreateRequestBuilder setName(String value) { return put("name", value); }
    public AlipaySubmerchantCreateRequestBuilder setAliasName(String value) { return put("alias_name", value); }
    public AlipaySubmerchantCreateRequestBuilder setServicePhone(String value) { return put("service_phone", value); }
    public AlipaySubmerchantCreateRequestBuilder setContactName(String value) { return put("contact_name", value); }
    public AlipaySubmerchantCreateRequestBuilder setContactPhone(String value) { return put("contact_phone", value); }
    public AlipaySubmerchantCreateRequestBuilder setContactMobile(String value) { return put("contact_mobile", value); }
    public AlipaySubmerchantCreateRequestBuilder setContactEmail(String value) { return put("contact_email", value); }
    /**
     * category_id is passed as a String, so no numeric check happens here.
     */
    public AlipaySubmerchantCreateRequestBuilder setCategoryId(String value) { return put("category_id", value); }
    public AlipaySubmerchantCreateRequestBuilder setSource(String value) { return put("source", value); }
    public AlipaySubmerchantCreateRequestBuilder setMemo(String value) { return put("memo", value); }
}
