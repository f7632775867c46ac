/*
 * Holds user-facing Chinese prompt texts for the bank maintenance window and for a missing payment
 * permission.
 */
package com.valratix.saledian.merchant.commons.constants;

/**
 * @Description 生活圈常量
 * 
 */
public interface LifecircleConstants {

    /**
     * The close, binding-card and withdrawal messages hold identical text, so editing one leaves
     * the others unchanged.
     */
    String PINGAN_BANK_CLOSE_MSG = "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n"
                    + "1：生活圈绑卡\n\n2：余额提现";

    // 禁止绑卡提示语
    String PANGAN_BANK_CLOSE_BINDING_CARD_MSG = "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n"
                    + "1：生活圈绑卡\n\n2：余额提现";

    // 禁止提现提示语
    String PANGAN_BANK_CLOSE_WITHDRAWAL_MSG = "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n"
                    + "1：生活圈绑卡\n\n2：余额提现";

    /** 无权限提示语 */
    String NO_HAVE_PAY_PERMISSION = "请电脑登陆生活圈商户后台开通支付功能。";

}
