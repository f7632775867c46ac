/*
 * Chains trade-create fields into biz_content. The notify URL goes to a separate field read by
 * getNotifyUrl and does not appear in toJsonString.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

import com.valratix.saledian.merchant.model.alipay.params.SubMerchant;

/** biz_content of alipay.trade.create. */
public class AlipayTradeCreateRequestBuilder extends AlipayRequestBuilder {
    public AlipayTradeCreateRequestBuilder setOutTradeNo(String value) { return put("out_trade_no", value); }
    public AlipayTradeCreateRequestBuilder setTotalAmount(String value) { return put("total_amount", value); }
    public AlipayTradeCreateRequestBuilder setSubject(String value) { return put("subject", value); }
    public AlipayTradeCreateRequestBuilder setBuyerId(String value) { return put("buyer_id", value); }
    public AlipayTradeCreateRequestBuilder setNotifyUrl(String notifyUrl) { return notifyUrl(notifyUrl); }
    /**
     * The SubMerchant object is stored by reference and serialised by fastjson only when
     * toJsonString runs, so later changes to it show up in the JSON.
     */
    public AlipayTradeCreateRequestBuilder setSubMerchant(SubMerchant value) { return put("sub_merchant", value); }
}
