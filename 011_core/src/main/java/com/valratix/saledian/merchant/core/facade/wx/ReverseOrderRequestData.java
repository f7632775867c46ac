/*
 * Builds a reverse (cancel) request for one merchant order number; the base class adds account
 * fields and a nonce, and toXml signs it.
 */
package com.valratix.saledian.merchant.core.facade.wx;

/**
 * 撤销订单请求
 */
public class ReverseOrderRequestData extends WxPayRequestData {

    public ReverseOrderRequestData(String outTradeNo, String appid, String mchid, String key, boolean isSvip, String subAppid, String subMchid) {
        super(appid, mchid, key, isSvip, subAppid, subMchid);
        params.put("out_trade_no", outTradeNo);
    }
}
