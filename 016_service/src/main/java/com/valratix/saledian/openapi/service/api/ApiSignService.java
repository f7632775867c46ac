/*
 * Signs and verifies parameter maps with the Alipay SDK's AlipaySignature. Callers are checked
 * against a public key looked up by app_id, and clearing-platform notifications against that
 * platform's configured key. Every path first converts the Object-valued map to a new String map
 * with toStringMap. Verification goes through check, which refuses a blank sign before calling the
 * SDK.
 */
package com.valratix.saledian.openapi.service.api;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.valratix.saledian.openapi.common.constants.LiquidatorPlatformConstants;
import com.valratix.saledian.openapi.facade.api.IApiSignService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * RSA 签名（SHA1withRSA，UTF-8）：待签串为除 sign、sign_type 与空值外的参数按键排序后的 k=v&amp;k=v
 */
@Service
public class ApiSignService implements IApiSignService {

    private static final Logger logger = LoggerFactory.getLogger(ApiSignService.class);

    /**
     * 调用方 app_id 对应的 RSA 公钥
     */
    @Resource
    private Map<String, String> callerPublicKey;

    /**
     * 用调用方 app_id 登记的公钥验签，未登记的调用方验签失败
     */
    @Override
    public boolean checkSign(Map<String, Object> params, String appId) {
        // An app_id missing from the map gives null, and the method returns false without running
        // any RSA check.
        String publicKey = callerPublicKey.get(appId);
        return publicKey != null && check(params, publicKey);
    }

    @Override
    public String createSign(Map<String, Object> params, String privateKey) {
        try {
            // If the SDK throws, the failure is logged at info and null is returned, so callers
            // must treat null as "not signed".
            return AlipaySignature.rsaSign(toStringMap(params), privateKey, "utf-8");
        } catch (AlipayApiException e) {
            logger.info("加签失败：{}", e.getMessage());
            return null;
        }
    }

    @Override
    public String createSign(Map<String, Object> params) {
        // This returns the sorted k=v string the SDK builds for signing, not an RSA signature; no
        // key is involved.
        return AlipaySignature.getSignCheckContentV1(toStringMap(params));
    }

    /**
     * 用清算平台公钥验其异步通知的签名
     */
    @Override
    public boolean checkSignByPublickey(Map<String, Object> params) {
        return check(params, LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_PUBLIC_KEY);
    }

    private boolean check(Map<String, Object> params, String publicKey) {
        Map<String, String> map = toStringMap(params);
        // A missing or whitespace-only sign fails here, before the SDK is called. The SDK only
        // ever sees the fresh copy, so the caller's params map is never touched.
        if (StringUtils.isBlank(map.get("sign"))) {
            return false;
        }
        try {
            return AlipaySignature.rsaCheckV1(map, publicKey, "utf-8");
        } catch (AlipayApiException e) {
            logger.info("验签失败：{}", e.getMessage());
            return false;
        }
    }

    private static Map<String, String> toStringMap(Map<String, Object> params) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // A String[] value is joined with commas, so {"a","b"} becomes "a,b". null stays null,
            // and other objects use toString(), so a BigDecimal 10.00 becomes "10.00".
            map.put(entry.getKey(), value instanceof String[] ? String.join(",", (String[]) value) : value == null ? null : value.toString());
        }
        return map;
    }
}
