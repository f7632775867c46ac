/*
 * Groups constants used across the open platform. These are Integer result codes, RocketMQ-style
 * topic, tag and key-prefix strings, and default BigDecimal fee rates per channel. All are static
 * finals fixed at class initialization. Two topic names point at the same string, so separate
 * message kinds share one topic and differ only by tag.
 */
package com.valratix.saledian.openapi.common.constants;

import java.math.BigDecimal;

/**
 * 开放平台常量：银行接口返回码、消息队列主题与标签、默认费率
 */
public class SaledianConstant {

    /**
     * 银行网关返回码
     */
    public static final Integer RESPONSE_SUCCESS_CODE = 200;

    /**
     * These are boxed Integers, so compare them with equals. For example, Integer.valueOf(200) ==
     * Integer.valueOf(200) can be false, because only -128 to 127 are cached.
     */
    public static final Integer RESPONSE_FAIL_CODE = -200;

    /**
     * 创建银行子账户失败
     */
    public static final Integer CREATE_MEMBER_ERR_CODE = -201;

    /**
     * 清分队列
     */
    public static final String MQ_ALLOCATE_TOPIC_ID = "saledian_allocate";

    public static final String MQ_ALLOCATE_TAG = "allocate";

    public static final String MQ_ALLOCATE_KEY_PREFIX = "allocate_";

    /**
     * 订单主题，支付中订单与订单回调共用，以标签区分
     */
    public static final String MQ_ORDER_TOPIC_ID = "saledian_order";

    public static final String MQ_PAYING_ORDER_TAG = "paying";

    public static final String MQ_PAYING_ORDER_KEY_PREFIX = "paying_";

    /**
     * This is the same string as MQ_ORDER_TOPIC_ID, so subscribers to saledian_order receive both
     * paying and callback messages and must filter by tag.
     */
    public static final String MQ_ORDER_CALLBACK_TOPIC_ID = MQ_ORDER_TOPIC_ID;

    public static final String MQ_ORDER_CALLBACK_TAG = "callback";

    public static final String MQ_ORDER_CALLBACK_KEY_PREFIX = "callback_";

    /**
     * 开放平台接入商回调
     */
    public static final String MQ_OPEN_CALLBACK_TOPIC_ID = "saledian_open_callback";

    public static final String MQ_OPEN_CALLBACK_TAG = "open_callback";

    public static final String MQ_OPEN_CALLBACK_KEY_PREFIX = "open_callback_";

    /**
     * 默认费率（支付宝）：特约商户让利、生活圈、服务商、子主体
     */
    public static final BigDecimal payments_platform_alipay = new BigDecimal("0.002");

    /**
     * BigDecimal.ZERO has scale 0; adding it leaves another value's scale unchanged.
     */
    public static final BigDecimal life_fee_alipay = BigDecimal.ZERO;

    public static final BigDecimal agent_fee_alipay = new BigDecimal("0.004");

    public static final BigDecimal subadmin_fee_alipay = BigDecimal.ZERO;

    /**
     * 默认费率（微信）
     */
    public static final BigDecimal payments_platform_wechat = new BigDecimal("0.002");

    public static final BigDecimal life_fee_wechat = BigDecimal.ZERO;

    public static final BigDecimal agent_fee_wechat = new BigDecimal("0.004");

    public static final BigDecimal subadmin_fee_wechat = BigDecimal.ZERO;
}
