package com.valratix.saledian.member.common.Constants;

import com.valratix.saledian.merchant.commons.utils.EnvironmentUtil;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

/**
 * 会员系统常量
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
     * 银行网关的会员清分接口，网关地址按测试/生产环境取配置 pingan.url.test / pingan.url.product
     */
    public static final String BANK_SERVER_URL_QINGFEN = ResourceUtil.getSystem(EnvironmentUtil.IS_TEST ? "pingan.url.test" : "pingan.url.product") + "/member/allocating";
}
