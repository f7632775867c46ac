package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

import org.aeonbits.owner.ConfigFactory;

/**
 * 商户系统常量
 */
public class SaledianConstant {

    /**
     * 反馈状态码 成功
     */
    public static final Integer RESPONSE_SUCCESS_CODE = 200;

    /**
     * 反馈状态码 失败
     */
    public static final Integer RESPONSE_FAIL_CODE = -200;

    /**
     * PHP 退款接口地址，以 ? 结尾
     */
    public static final String REFUND_URL = ResourceUtil.getSystem("php.refund.url");

    /**
     * 可热加载的开关配置
     */
    public static final HotReloadConfig HOT_RELOAD_CONFIG = ConfigFactory.create(HotReloadConfig.class);
}
