/*
 * Holds the endpoint URLs of a remote member, card-binding, balance, transfer and withdrawal
 * service, each built by appending a fixed path to one base URL. The base is read once, when the
 * class is initialized, from the test or production system property chosen by
 * EnvironmentUtil.IS_TEST, and every constant shares that choice.
 */
package com.valratix.saledian.merchant.commons.utils;

public class PingAnUrl {

    /**
     * Must stay declared before the path constants: static fields initialize in source order, and
     * since this value is computed rather than a compile-time constant, a constant placed above it
     * would concatenate null instead.
     */
    public final static String  PINGAN_BASEURL = EnvironmentUtil.IS_TEST ? ResourceUtil.getSystem("pingan.url.test") : ResourceUtil.getSystem("pingan.url.product");

    /**
     *  会员注册
     */
    public final static String memberRegister  = PINGAN_BASEURL + "/member/register";

    /**
     *  绑卡(短讯)
     */
    public final static String bindingByMessageCode = PINGAN_BASEURL + "/binding/byMessageCode";

    /**
     *  绑卡进行风控核查(短讯)
     */
    public final static String bindingVerifyMessageCode = PINGAN_BASEURL + "/binding/verifyMessageCode";

    /**
     * 绑卡(商户代付)
     */
    public final static String bindingByTranAmount = PINGAN_BASEURL + "/binding/byTranAmount";

    /**
     * 绑卡(商户代付)风控核查
     */
    public final static String bindingVerifyTranAmount = PINGAN_BASEURL + "/binding/verifyTranAmount";

    /**
     * 解绑卡
     */
    public final static String bindingUnbinding = PINGAN_BASEURL + "/binding/unbinding";

    /**
     * 会员余额查询
     */
    public final static String memberBalance = PINGAN_BASEURL + "/member/balance";

    /**
     * 会员划拨
     */
    public final static String memberAllocating = PINGAN_BASEURL + "/member/allocating";

    /**
     * 会员提现
     */
    public final static String memberWithdraw = PINGAN_BASEURL + "/member/withdraw";

    /**
     * 会员划拨提现记录
     */
    public final static String recordMemberAllocateAndWithdrawRecord = PINGAN_BASEURL + "/record/memberAllocateAndWithdrawRecord";

    /**
     * 短讯验证
     */
    public final static String verificationSmsVerification = PINGAN_BASEURL + "/verification/smsVerification";

    /**
     *  银行列表
     */
    public final static String bankBankList = PINGAN_BASEURL + "/bank/bankList";
}
