/*
 * Builds the signed parameter map for a WeChat order-status query by merchant order number and
 * renders it as XML through WeixinUtils.
 */
package com.valratix.saledian.member.service.wx;

import com.valratix.saledian.member.common.utils.wx.RandomStringGenerator;

import java.util.HashMap;

/**
 * 微信查询订单请求，按商户订单号查询，构造时签名
 */
public class OrderQueryRequestData {
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public OrderQueryRequestData(String outTradeNo, String appId, String mchId, String key) {
        params.put("appid", appId);
        params.put("mch_id", mchId);
        params.put("out_trade_no", outTradeNo);
        params.put("nonce_str", RandomStringGenerator.getRandomStringByLength(32));
        // sign must be added last. Signature skips the sign key itself, but any parameter put
        // after this line would be left out of the signature.
        params.put("sign", Signature.getSign(params, key));
    }

    public String toXml() {
        return WeixinUtils.toXml(params);
    }
}
