/*
 * Builds a NATIVE unified order whose reply carries a code_url to render as a QR code; the base
 * class adds account fields and a nonce, and toXml signs the request.
 */
package com.valratix.saledian.merchant.core.facade.wx;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;

/**
 * 统一下单请求，扫码支付（NATIVE，应答含 code_url；金额单位：分）
 */
public class UnifiedOrderRequestData extends WxPayRequestData {

    public UnifiedOrderRequestData(String body, long totalFee, String spbillCreateIp, String outTradeNo, String appid, String mchid,
                                   String key, boolean isSvip, String subAppid, String subMchid, String merchantName) {
        super(appid, mchid, key, isSvip, subAppid, subMchid);
        params.put("body", body);
        params.put("attach", merchantName);
        params.put("out_trade_no", outTradeNo);
        // product_id reuses the order number, so each order is also its own product.
        params.put("product_id", outTradeNo);
        params.put("total_fee", String.valueOf(totalFee));
        params.put("spbill_create_ip", spbillCreateIp);
        // Payment results are sent to the fixed notify address from SaledianConstant, not to a
        // per-call address.
        params.put("notify_url", SaledianConstant.WX_NOTIFY_URL);
        params.put("trade_type", "NATIVE");
    }
}
