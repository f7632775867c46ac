/*
 * Declares binding and unbinding of a member's withdrawal bank account. There are two bind
 * methods, one by small transfer amount and one by SMS code, each paired with a matching verify
 * method, plus unbinding. Every method returns a HashMap, and its keys are not fixed by this
 * interface.
 */
package com.valratix.saledian.service;

import java.util.HashMap;

/**
 * 会员绑定/解绑提现账户
 */
public interface IBindingService {

    /**
     * bindingByMessageCode takes the same eleven String arguments in the same order, so both bind
     * paths need identical account details.
     */
    HashMap<String, Object> bindingByTranAmount(String custAcctId, String thirdCustId, String custName, String idType, String idCode,
                                                String acctId, String bankType, String bankName, String bankCode,
                                                String superBankCode, String mobilePhone);

    /**
     * The amount and currency code arrive as strings; nothing here fixes their format.
     */
    HashMap<String, Object> verifyTranAmount(String thirdCustId, String custAcctId, String acctId, String tranAmount, String ccyCode);

    HashMap<String, Object> bindingByMessageCode(String custAcctId, String thirdCustId, String custName, String idType, String idCode,
                                                 String acctId, String bankType, String bankName, String bankCode,
                                                 String superBankCode, String mobilePhone);

    HashMap<String, Object> verifyMessageCode(String thirdCustId, String custAcctId, String acctId, String messageCode);

    HashMap<String, Object> unbinding(String thirdCustId, String custAcctId, String acctId);
}
