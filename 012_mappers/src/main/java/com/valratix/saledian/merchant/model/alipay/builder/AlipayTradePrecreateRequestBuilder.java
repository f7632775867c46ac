/*
 * Gathers the fields of a precreate trade request. Each setter passes one fixed snake_case key and
 * its value to the inherited put and returns that result, so calls can be chained in any order.
 * Every amount is taken as a string, so the caller formats it before setting it.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

import com.valratix.saledian.merchant.model.alipay.params.SubMerchant;

/** biz_content of alipay.trade.precreate. */
public class AlipayTradePrecreateRequestBuilder extends AlipayRequestBuilder {
    public AlipayTradePrecreateRequestBuilder setOutTradeNo(String value) { return put("out_trade_no", value); }
    public AlipayTradePrecreateRequestBuilder setSellerId(String value) { return put("seller_id", value); }
    /**
     * This class does no parsing or rounding; the caller's string goes to put as given.
     */
    public AlipayTradePrecreateRequestBuilder setTotalAmount(String value) { return put("total_amount", value); }
    public AlipayTradePrecreateRequestBuilder setDiscountableAmount(String value) { return put("discountable_amount", value); }
    public AlipayTradePrecreateRequestBuilder setUndiscountableAmount(String value) { return put("undiscountable_amount", value); }
    public AlipayTradePrecreateRequestBuilder setSubject(String value) { return put("subject", value); }
    public AlipayTradePrecreateRequestBuilder setBody(String value) { return put("body", value); }
    public AlipayTradePrecreateRequestBuilder setOperatorId(String value) { return put("operator_id", value); }
    public AlipayTradePrecreateRequestBuilder setStoreId(String value) { return put("store_id", value); }
    public AlipayTradePrecreateRequestBuilder setTerminalId(String value) { return put("terminal_id", value); }
    public AlipayTradePrecreateRequestBuilder setTimeoutExpress(String value) { return put("timeout_express", value); }
    /**
     * Unlike the other setters, this one passes a SubMerchant object rather than a string under
     * sub_merchant.
     */
    public AlipayTradePrecreateRequestBuilder setSubMerchant(SubMerchant value) { return put("sub_merchant", value); }
    /**
     * The only setter here that does not call put: the URL goes to the inherited notifyUrl method,
     * and that method's result is returned.
     */
    public AlipayTradePrecreateRequestBuilder setNotifyUrl(String notifyUrl) { return notifyUrl(notifyUrl); }
}
