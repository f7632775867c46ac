/*
 * Declares withdrawal steps for a merchant identified by integer uid, each returning a
 * String-keyed HashMap. They cover withdraw info, a pre-check, the request, SMS resend and code
 * verification, and a payment-password path without a message code.
 */
package com.valratix.saledian.merchant.core.facade.bank;

import java.util.HashMap;

/**
 * @description：IBankWithdrawService
 */
public interface IBankWithdrawService {

    HashMap<String, Object> getWithdrawInfo(Integer uid);

    /**
     * Each method here that takes an amount takes it as a String, not a number.
     */
    HashMap<String, Object> withdrawManager(Integer uid, String amount, Integer withdrawType);

    HashMap<String, Object> reSend(Integer uid);

    HashMap<String, Object> withdrawVerify(Integer uid, String amount, Integer verifyCode);

    HashMap<String, Object> withdrawBefore(Integer uid, String amount);

    HashMap<String, Object> withdrawManagerWithNoMessageCode(Integer uid, String payPwd, Integer withdrawType);

    HashMap<String, Object> withdrawPwdVerify(Integer uid, String payPwd, Integer withdrawType);
}
