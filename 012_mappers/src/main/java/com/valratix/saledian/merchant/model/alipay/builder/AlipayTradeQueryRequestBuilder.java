/*
 * Holds the lookup keys of a trade query. Each of its two setters forwards one fixed key to the
 * inherited put and returns the result for chaining.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

/** biz_content of alipay.trade.query. */
public class AlipayTradeQueryRequestBuilder extends AlipayRequestBuilder {
    public AlipayTradeQueryRequestBuilder setOutTradeNo(String value) { return put("out_trade_no", value); }
    public AlipayTradeQueryRequestBuilder setTradeNo(String value) { return put("trade_no", value); }
}
