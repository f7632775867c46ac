/*
 * Maps each bank-interface function to its four-digit FUNC code string, which callers get from
 * getTranFunc() or toString().
 */
package com.valratix.saledian.commons.constant;

/**
 * 银行接口功能查询码FUNC
 */
public enum TranFunc {
    /**
     * 会员查询 FUNC 定义,参考交易定义表
     */
    MEMBER_QUERY("6037"),

    /**
     * 提现
     */
    MEMBER_WITHDRAW("6085"),

    /**
     * 发送短信验证码
     */
    SMS_VERIFICATION_APPLY("6082"),

    /**
     * 会员提现流水查询
     */
    MEMBER_WITHDRAW_ALLOCATE_RECORD("6073"),

    /**
     * 会员拨款功能
     */
    MEMBER_ALLOCATING("6056"),

    /**
     * 会员注册功能
     */
    MEMBER_REGISTRATION("6000"),


    /**
     * 绑卡第一阶段:屏蔽账号转账验证
     */
    BINDING_TRANAMOUNT("6055"),

    /** 绑卡第二阶段:获取短信验证码 */
    BINDING_MESSAGECODE("6066"),

    /** 绑卡第三阶段:验证短信验证码 */
    VERIFY_MESSAGECODE("6067"),

    /** 绑卡:验证转账金额 */
    VERIFY_TRANAMOUNT("6064"),

    /** 解绑 **/
    UNBINDGING("6065"),

    /** 查询已绑定银行卡 **/
    SEARCH_BANK("6027"),

    /** 查询会员余额 **/
    MEMBER_BALANCE("6010"),

    /**查询管理员余额 **/
    ADMIN_BALANCE("6011"),

    /** 查询提现流水 **/
    MEMBER_SEARCH_WITHDRAW("6014"),

    /**修改手机号码**/
    MODIFY_PHONE("6083"),

    /** 会员支付接口 **/
    MEMBER_PAY("6034"),

    /**撤单接口**/
    ORDER_CANCEL("6077"),

    /**修改手机号之验证手机号接口**/
    VERIFY_PHONE("6084"),

    /** 汇款查询接口 **/
    QUERY_TRANAMOUNT("6061")
    ;

    /**
     * Set only by the constructor from the literal in each constant, e.g. "6037" for MEMBER_QUERY.
     */
    private String tranFunc;

    /**
     * Runs once per constant when the enum class loads.
     */
    private TranFunc(String tranFunc) {
        this.tranFunc = tranFunc;
    }

    public String getTranFunc() {
        return tranFunc;
    }

    /**
     * Returns the code rather than the constant name, so "FUNC=" + MEMBER_QUERY gives "FUNC=6037".
     * valueOf still matches names, so valueOf("6037") throws IllegalArgumentException.
     */
    @Override
    public String toString() {
        return this.tranFunc;
    }
}
