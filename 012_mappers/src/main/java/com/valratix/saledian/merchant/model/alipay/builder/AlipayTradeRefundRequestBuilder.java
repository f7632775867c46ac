/*
 * Gathers refund request fields. Each setter hands one fixed key and its value to the inherited
 * put and returns the result, so callers can chain the trade number, amount, reason and
 * sub-merchant in any order.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

import com.valratix.saledian.merchant.model.alipay.params.SubMerchant;

/** biz_content of alipay.trade.refund. */
public class AlipayTradeRefundRequestBuilder extends AlipayRequestBuilder {
    public AlipayTradeRefundRequestBuilder setTradeNo(String value) { return put("trade_no", value); }
    public AlipayTradeRefundRequestBuilder setOutTradeNo(String value) { return put("out_trade_no", value); }
    /**
     * The refund amount is a string the caller has already formatted; this class passes it to put
     * unchanged.
     */
    public AlipayTradeRefundRequestBuilder setRefundAmount(String value) { return put("refund_amount", value); }
    public AlipayTradeRefundRequestBuilder setRefundReason(String value) { return put("refund_reason", value); }
    public AlipayTradeRefundRequestBuilder setSubMerchant(SubMerchant value) { return put("sub_merchant", value); }
}
