/*
 * Declares member operations that mostly take the pair of thirdCustId and custAcctId identifiers
 * and return result maps. The operations cover registration, balance, allocation, phone change and
 * verification, withdrawal, account lookup, paging through members, and payment. Amounts are
 * passed as strings throughout.
 */
package com.valratix.saledian.service;

import java.util.HashMap;
import java.util.Map;

public interface IMemberService {
  HashMap<String, Object> memberRegister(String thirdCustId, String custName, String idCode, String mobilePhone);

  HashMap<String, Object> memberBanlance(String custAcctId, Integer isAutomaticWithdrawal);

  /**
   * Unlike the other members, this takes no arguments and returns a plain Map.
   */
  Map<String, Object> getBanlance();

  HashMap<String, Object> memberAllocating(String thirdCustId, String custAcctId, String tranAmount, String ccyCode);

  HashMap<String, Object> modifyPhone(String thirdCustId, String custAcctId, String acctId, String mobilePhone, String messageCode);

  HashMap<String, Object> verifyPhoneCode(String thirdCustId, String custAcctId, String acctId, String mobilePhone, String messageCode);

  /**
   * Withdrawal takes the holder's identity and bank code alongside the amount and currency.
   */
  HashMap<String, Object> memberWithdraw(String thirdCustId, String custAcctId, String acctId, String tranAmount, String ccyCode, String custName,
      String idType, String idCode, String bankCode, String mobilePhone);

  HashMap<String, Object> getCustAcctIdByThirdCustId(String thirdCustId);

  HashMap<String, Object> getMemberList(Integer pageNo);

  /**
   * The widest call: it takes a pay type, account, batch and bank details, a remark, a notifyUrl
   * and a phone number.
   */
  HashMap<String, Object> payMoney(Integer payType, String custAcctId, String thirdCustId, String acctId, String tranAmount, String ccyCode,
      String batchNo, String bankCode, String bankName, String remark, String notifyUrl, String mobilePhone);
}
