package com.valratix.saledian.openapi.common.constants;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

/**
 * 清算平台接入配置，取自 application.properties
 */
public class LiquidatorPlatformConstants {

    /**
     * 本应用在清算平台的 app_id
     */
    public static final String LIQUIDATION_PLATFORM_APPID = ResourceUtil.getSystem("liquidation.platform.appid");

    /**
     * 本应用的 RSA 私钥（PKCS#8，base64），用于给请求加签
     */
    public static final String LIQUIDATION_PLATFORM_OWN_PRIVATE_KEY = ResourceUtil.getSystem("liquidation.platform.own.private.key");

    /**
     * 清算平台的 RSA 公钥（base64），用于验异步通知的签名
     */
    public static final String LIQUIDATION_PLATFORM_PUBLIC_KEY = ResourceUtil.getSystem("liquidation.platform.public.key");

    /**
     * 清算平台网关地址
     */
    public static final String LIQUIDATION_PLATFORM_APIGETWAY_URL = ResourceUtil.getSystem("liquidation.platform.gateway.url");

    /**
     * 清算平台支付结果异步通知本应用的地址（/callback/payCallback）
     */
    public static final String LIQUIDATION_PLATFORM_CALLBACK_URL = ResourceUtil.getSystem("liquidation.platform.callback.url");
}
