/*
 * Builds an order-query request for one merchant order number; the base class adds account fields
 * and a nonce, and toXml signs it.
 */
package com.valratix.saledian.merchant.core.facade.wx;

/**
 * 查询订单请求
 */
public class OrderQueryRequestData extends WxPayRequestData {

    public OrderQueryRequestData(String outTradeNo, String appid, String mchid, String key, boolean isSvip, String subAppid, String subMchid) {
        super(appid, mchid, key, isSvip, subAppid, subMchid);
        params.put("out_trade_no", outTradeNo);
    }
}
