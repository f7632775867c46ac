/*
 * Declares member-account operations that return String-keyed HashMaps. They cover registration
 * with a message code, a balance lookup, and fund allocation by payment password or by token with
 * an order number. They also cover a phone change with verification, withdrawal to a bank branch,
 * and an account id lookup by third-party customer id.
 */
package com.valratix.saledian.merchant.core.facade.bank;

import java.util.HashMap;

public interface IMemberService {

    HashMap<String, Object> memberRegister(String bankCardName, String customerNumber, String accountNumber, String messageCode);

    HashMap<String, Object> memberBanlance(String aliPayAviMoney);

    /**
     * memberAllocating takes the amount as an Integer, while memberAllocatingByToken takes it as a
     * String.
     */
    HashMap<String, Object> memberAllocating(Integer amount, String payPwd, String alipayName);

    HashMap<String, Object> memberAllocatingByToken(String amount, String orderNo, String recAcctId);

    HashMap<String, Object> modifyPhone(String unionPayName, Integer idCardType, String idCardNo);

    HashMap<String, Object> modifyPhoneVerify(Integer uid, String cardId, String bankMobile, String messageCode);

    HashMap<String, Object> memberWithdraw(String accountName, String amount, String bankName, String cardNo, String authCode, String output, String branchProvince, String branchCity, String branchName);

    HashMap<String, Object> getCustAcctIdByThirdCustId(String uid);
}
