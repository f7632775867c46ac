/*
 * Copies the parameters into a TreeMap, which orders keys by String comparison, giving ASCII order
 * for ASCII names. A null key throws there.
 */
package com.valratix.saledian.member.service.wx;

import com.valratix.saledian.merchant.commons.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付签名（MD5）：参数名按 ASCII 升序，跳过空值与 sign，拼成 k=v&amp;...&amp;key=商户密钥，取 MD5 转大写
 */
public class Signature {

    public static String getSign(HashMap<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue().toString()) && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // With appid=a, mch_id=m and key K, the hashed text is appid=a&mch_id=m&key=K. An empty
        // map hashes just key=K.
        return MD5.MD5Encode(sb.append("key=").append(key).toString()).toUpperCase();
    }
}
