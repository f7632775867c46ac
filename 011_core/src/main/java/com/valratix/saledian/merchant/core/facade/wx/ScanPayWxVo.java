/*
 * Builds a scan-pay request from an amount, a client IP and a customer's auth code; the base class
 * adds account fields, and toXml signs it.
 */
package com.valratix.saledian.merchant.core.facade.wx;

/**
 * 刷卡支付请求（金额单位：分）
 */
public class ScanPayWxVo extends WxPayRequestData {

    public ScanPayWxVo(String appid, String mchid, String body, String outTradeNo, int totalFee, String spbillCreateIp,
                       String authCode, String key, boolean isSvip, String subAppid, String subMchid, String merchantName) {
        super(appid, mchid, key, isSvip, subAppid, subMchid);
        params.put("body", body);
        // The merchant name travels in attach.
        params.put("attach", merchantName);
        params.put("out_trade_no", outTradeNo);
        // The amount is sent as a whole number of fen, so 12.50 yuan must arrive as 1250 and is
        // sent as "1250".
        params.put("total_fee", String.valueOf(totalFee));
        params.put("spbill_create_ip", spbillCreateIp);
        params.put("auth_code", authCode);
    }
}
