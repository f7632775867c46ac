/*
 * Holds the merchant system's response codes and its settings. The codes are fixed, and every
 * other value is read once, during class initialisation, through ResourceUtil.getSystem. Decimal
 * settings go through decimal(), which gives null for a missing key. A value that cannot be parsed
 * throws during initialisation, which leaves the whole class unusable. HOT_RELOAD_CONFIG is the
 * one shared proxy whose getters follow reloads of application.properties.
 */
package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

import java.math.BigDecimal;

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

    /**
     * 无权限 / 登录失效 / 签名错误 / 缺少参数 / 账号未注册 / 账号锁定 / 无数据 / 开户失败 / 不支持的银行 / 等待用户付款
     */
    public static final Integer RESPONSE_PERMISSION_ERROR_CODE = -401;
    /**
     * The tests see -402 both for a token that was never issued and for one replaced by a later
     * login.
     */
    public static final Integer RESPONSE_LOGIN_INVALIDATE_CODE = -402;
    /**
     * The tests see -403 when the sign parameter does not match the request.
     */
    public static final Integer RESPONSE_SIGN_ERROR_CODE = -403;
    public static final Integer RESPONSE_LESSPARM_ERROR_CODE = -404;
    public static final Integer RESPONSE_NOT_REGISTER_ERROR_CODE = -405;
    public static final Integer RESPONSE_ACCOUNT_LOCK_CODE = -406;
    public static final Integer RESPONSE_NO_DATA_CODE = -407;
    public static final Integer CREATE_MEMBER_ERR_CODE = -408;
    public static final Integer NO_SUPPORT_BANK = -409;
    /**
     * 202 is positive, unlike the failure codes above it.
     */
    public static final Integer RESPONSE_PAY_USERPAYING = 202;

    /**
     * PHP 后台、本应用、图片与静态页地址
     */
    public static final String PHP_URL = ResourceUtil.getSystem("php.url");
    public static final String PHP_LIFECIRCLE_DETAILS_URL = ResourceUtil.getSystem("php.lifecircle.details.url");
    public static final String SHOP_CODE_URL = ResourceUtil.getSystem("php.shop.code.url");
    public static final String LOCAL_URL = ResourceUtil.getSystem("local.url");
    public static final String IMG_URL = ResourceUtil.getSystem("img.url");
    public static final String IMG_COMMONS_URL = ResourceUtil.getSystem("img.commons.url");
    public static final String HEAD_IMG_URL = ResourceUtil.getSystem("head.img.url");
    public static final String WX_REDIRECT_URL = ResourceUtil.getSystem("wx.redirect.url");
    public static final String WX_STATIC_URL = ResourceUtil.getSystem("wx.static.url");
    public static final String ALIPAY_CALL_BACK_URL = ResourceUtil.getSystem("alipay.call.back.url");

    /**
     * 会员端推送地址
     */
    public static final String MEMBER_PUSH_URL = ResourceUtil.getSystem("member.push.url");
    public static final String MEMBER_PUSH_WRITE_OFF_URL = ResourceUtil.getSystem("member.push.write.off.url");

    /**
     * 微信支付：刷卡支付、统一下单、订单查询、撤销订单地址，服务商账号
     */
    public static final String WX_SCAN_PAY_URL = ResourceUtil.getSystem("wx.pay.url") + "/pay/micropay";
    /**
     * All four payment URLs append fixed paths to the same wx.pay.url base. If that key is
     * missing, Java string concatenation yields "null/pay/micropay" and similar.
     */
    public static final String WX_UNIFIED_ORDER_URL = ResourceUtil.getSystem("wx.pay.url") + "/pay/unifiedorder";
    public static final String WX_ORDER_QUERY_URL = ResourceUtil.getSystem("wx.pay.url") + "/pay/orderquery";
    public static final String WX_REVERSE_URL = ResourceUtil.getSystem("wx.pay.url") + "/secapi/pay/reverse";
    public static final String WX_NOTIFY_URL = ResourceUtil.getSystem("wx.notify.url");
    public static final String WX_SVIP_APPID_3 = ResourceUtil.getSystem("wx.svip.appid.3");
    public static final String WX_SVIP_MCHID_3 = ResourceUtil.getSystem("wx.svip.mchid.3");
    public static final String WX_SVIP_KEY_3 = ResourceUtil.getSystem("wx.svip.key.3");

    /**
     * 微信公众号 API 经由的 HTTP 代理（主机、端口）
     */
    public static final String WX_MP_PROXY_HOST = ResourceUtil.getSystem("wx.mp.proxy.host");
    /**
     * The port is kept as the string that was read; turning it into a number is left to the
     * caller.
     */
    public static final String WX_MP_PROXY_PORT = ResourceUtil.getSystem("wx.mp.proxy.port");

    /**
     * 与 PHP 后台约定的推送、清分密钥
     */
    public static final String PHP_PUSH_KEY = ResourceUtil.getSystem("php.push.key");
    public static final String PHP_ALLOCATE_KEY = ResourceUtil.getSystem("php.allocate.key");

    /**
     * 七牛
     */
    public static final String QINIU_AK = ResourceUtil.getSystem("qiniu.ak");
    public static final String QINIU_SK = ResourceUtil.getSystem("qiniu.sk");

    /**
     * 银行卡默认底色与图标
     */
    public static final String BANK_BCOLOR_DEFAULT = ResourceUtil.getSystem("bank.bcolor.default");
    public static final String BANK_LOGO_BIG_DEFAULT = ResourceUtil.getSystem("bank.logo.big.default");
    public static final String BANK_LOGO_LITTLE_DEFAULT = ResourceUtil.getSystem("bank.logo.little.default");

    /**
     * 提现金额下限、上限
     */
    public static final BigDecimal CASH_MIN_MONEY = decimal("cash.min.money");
    /**
     * Both limits come through decimal(), so a missing key leaves null instead of a number.
     */
    public static final BigDecimal CASH_MAX_MONEY = decimal("cash.max.money");

    /**
     * 默认费率：支付平台、生活圈、代理商、分公司
     */
    public static final BigDecimal payments_platform_wechat = decimal("fee.payments.platform.wechat");
    /**
     * Each tier has one rate for each of three channels, read from the fee.* keys, and each is
     * null when its key is absent.
     */
    public static final BigDecimal payments_platform_alipay = decimal("fee.payments.platform.alipay");
    public static final BigDecimal payments_platform_jd = decimal("fee.payments.platform.jd");
    public static final BigDecimal life_fee_wechat = decimal("fee.life.wechat");
    public static final BigDecimal life_fee_alipay = decimal("fee.life.alipay");
    public static final BigDecimal life_fee_jd = decimal("fee.life.jd");
    public static final BigDecimal agent_fee_wechat = decimal("fee.agent.wechat");
    public static final BigDecimal agent_fee_alipay = decimal("fee.agent.alipay");
    public static final BigDecimal agent_fee_jd = decimal("fee.agent.jd");
    public static final BigDecimal subadmin_fee_wechat = decimal("fee.subadmin.wechat");
    public static final BigDecimal subadmin_fee_alipay = decimal("fee.subadmin.alipay");
    public static final BigDecimal subadmin_fee_jd = decimal("fee.subadmin.jd");

    /**
     * Builds a BigDecimal from a setting. Whitespace is trimmed, so " 0.0038 " becomes 0.0038 with
     * scale 4. A missing key gives null, and non-numeric text throws NumberFormatException while
     * the class initialises.
     */
    private static BigDecimal decimal(String key) {
        String value = ResourceUtil.getSystem(key);
        return value == null ? null : new BigDecimal(value.trim());
    }
}
