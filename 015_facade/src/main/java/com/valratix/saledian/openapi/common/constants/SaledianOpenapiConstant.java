/*
 * Reads the two callback URLs through ResourceUtil once, when the class initializes. It also
 * re-exposes the merchant commons hot-reload config object. Later property changes do not alter
 * these static finals.
 */
package com.valratix.saledian.openapi.common.constants;

import com.valratix.saledian.merchant.commons.constants.HotReloadConfig;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

/**
 * 支付成功后通知订单来源平台的地址与可热加载的开关
 */
public class SaledianOpenapiConstant {

    /**
     * Java 平台订单的支付成功回调地址
     */
    public static final String JAVA_CALLBACK_URL = ResourceUtil.getSystem("java.callback.url");

    /**
     * PHP 平台订单的支付成功回调地址
     */
    public static final String PHP_CALLBACK_URL = ResourceUtil.getSystem("php.callback.url");

    /**
     * This is the same reference as the merchant commons field, not a copy, so changes made
     * through either are seen by both.
     */
    public static final HotReloadConfig HOT_RELOAD_CONFIG = com.valratix.saledian.merchant.commons.constants.SaledianConstant.HOT_RELOAD_CONFIG;
}
