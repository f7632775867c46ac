/*
 * Assembles the signed parameter map for a WeChat APP-pay unified order, with the currency fixed
 * to CNY and the trade type to APP. WeixinUtils renders the map as XML.
 */
package com.valratix.saledian.member.service.wx;

import com.valratix.saledian.member.common.utils.wx.RandomStringGenerator;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

import java.util.HashMap;

/**
 * 微信统一下单请求（APP 支付），构造时签名
 */
public class UnifiedOrderRequestData {
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    /**
     * @param totalFee 金额，单位分
     */
    public UnifiedOrderRequestData(String body, long totalFee, String spbillCreateIp, String outTradeNo, String appId, String mchId, String key) {
        params.put("appid", appId);
        params.put("mch_id", mchId);
        params.put("nonce_str", RandomStringGenerator.getRandomStringByLength(32));
        params.put("body", body);
        params.put("out_trade_no", outTradeNo);
        params.put("fee_type", "CNY");
        // total_fee is a long in fen, so 12.50 yuan is passed as 1250. Signature signs it through
        // its toString.
        params.put("total_fee", totalFee);
        params.put("spbill_create_ip", spbillCreateIp);
        // The notify URL is read from the wx.pay.notify.url setting when the object is built. If
        // it is null or empty, Signature leaves it out of the signed text.
        params.put("notify_url", ResourceUtil.getSystem("wx.pay.notify.url"));
        params.put("trade_type", "APP");
        // Signing last means every parameter above is covered.
        params.put("sign", Signature.getSign(params, key));
    }

    public String toXml() {
        return WeixinUtils.toXml(params);
    }
}
