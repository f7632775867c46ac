/*
 * Base for the WeChat Pay v2 requests: subclasses put their fields into params, and toXml emits
 * the XML with an MD5 signature made from those same sorted fields plus the merchant key. Fields
 * with a null or empty value are dropped from both the signature and the XML, so the two always
 * cover the same set of fields.
 */
package com.valratix.saledian.merchant.core.facade.wx;

import com.valratix.saledian.merchant.commons.utils.MD5;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付 v2 请求：参数按名排序，MD5 签名（商户密钥），输出 XML；服务商模式带子商户
 */
abstract class WxPayRequestData {

    /**
     * A TreeMap keeps the keys in ascending order, and the signature string depends on that order.
     */
    protected final Map<String, String> params = new TreeMap<>();

    private final String key;

    WxPayRequestData(String appid, String mchid, String key, boolean isSvip, String subAppid, String subMchid) {
        this.key = key;
        params.put("appid", appid);
        params.put("mch_id", mchid);
        // The nonce is a random UUID with its dashes removed, which gives 32 hex characters and a
        // new value for each request.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        if (isSvip) {
            // In service-provider mode these fields are stored even when null; toXml then skips
            // any that are null or empty.
            params.put("sub_appid", subAppid);
            params.put("sub_mch_id", subMchid);
        }
    }

    public String toXml() {
        StringBuilder sign = new StringBuilder();
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
                xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
            }
        }
        // For example, appid=a and mch_id=m give "appid=a&mch_id=m&...&key=K", and its MD5 digest
        // in upper case becomes the sign element.
        String s = MD5.MD5Encode(sign.append("key=").append(key).toString()).toUpperCase();
        return xml.append("<sign>").append(s).append("</sign></xml>").toString();
    }
}
