/*
 * Reads the gateway address, this app's app_id and its private key from the system settings, once,
 * when the class initialises.
 */
package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

/**
 * 调用开放平台网关：地址、本应用的 app_id 与签名私钥（PKCS8，Base64）
 */
public class SaledianOpenapiConstant {

    public static final String SALEDIAN_OPENAPI_URL = ResourceUtil.getSystem("openapi.url");

    public static final String SALEDIAN_OPENAPI_APPID = ResourceUtil.getSystem("openapi.appid");

    public static final String SALEDIAN_OPENAPI_OWN_PRIKEY = ResourceUtil.getSystem("openapi.own.prikey");
}
