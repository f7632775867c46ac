/*
 * Chains trade-pay fields such as scene, auth_code, amounts and store or terminal ids into
 * biz_content, with the notify URL held apart from the JSON. Amounts are Strings, so their text is
 * sent exactly as given.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

import com.valratix.saledian.merchant.model.alipay.params.SubMerchant;

/** biz_content of alipay.trade.pay. */
public class AlipayTradePayRequestBuilder extends AlipayRequestBuilder {
    public AlipayTradePayRequestBuilder setScene(String value) { return put("scene", value); }
    public AlipayTradePayRequestBuilder setAuthCode(String value) { return put("auth_code", value); }
    public AlipayTradePayRequestBuilder setOutTradeNo(String value) { return put("out_trade_no", value); }
    public AlipayTradePayRequestBuilder setSellerId(String value) { return put("seller_id", value); }
    /**
     * total_amount, discountable_amount and undiscountable_amount are stored independently;
     * nothing here checks that the parts add up to the total.
     */
    public AlipayTradePayRequestBuilder setTotalAmount(String value) { return put("total_amount", value); }
    public AlipayTradePayRequestBuilder setDiscountableAmount(String value) { return put("discountable_amount", value); }
    public AlipayTradePayRequestBuilder setUndiscountableAmount(String value) { return put("undiscountable_amount", value); }
    public AlipayTradePayRequestBuilder setSubject(String value) { return put("subject", value); }
    public AlipayTradePayRequestBuilder setBody(String value) { return put("body", value); }
    public AlipayTradePayRequestBuilder setOperatorId(String value) { return put("operator_id", value); }
    public AlipayTradePayRequestBuilder setStoreId(String value) { return put("store_id", value); }
    public AlipayTradePayRequestBuilder setTerminalId(String value) { return put("terminal_id", value); }
    public AlipayTradePayRequestBuilder setTimeoutExpress(String value) { return put("timeout_express", value); }
    /**
     * Setting a key twice keeps the last value: setScene("a").setScene("b") leaves scene as "b".
     */
    public AlipayTradePayRequestBuilder setSubMerchant(SubMerchant value) { return put("sub_merchant", value); }
    /**
     * Passing null here clears a notify URL set earlier, unlike the biz_content setters, which
     * ignore null.
     */
    public AlipayTradePayRequestBuilder setNotifyUrl(String notifyUrl) { return notifyUrl(notifyUrl); }
}
