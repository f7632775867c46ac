/*
 * Asks the bank for SMS verification of a withdrawal by posting thirdCustId, custAcctId and
 * tranAmount to the withdraw URL, and returns the bank reply as is; MemberService.memberWithdraw
 * posts to the withdraw-verify URL with a serialNo and messageCode.
 */
package com.valratix.saledian.merchant.core.impl.bank;

import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.core.facade.bank.IVerificationService;
import com.google.common.collect.Maps;

import java.util.HashMap;

import org.springframework.stereotype.Service;

/**
 * 验证相关服务
 */
@Service
public class VerificationService implements IVerificationService {

	@Override
	public HashMap<String, Object> smsVerification(String thirdCustId, String custAcctId, String tranAmount) {
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", thirdCustId);
		params.put("custAcctId", custAcctId);
		params.put("tranAmount", tranAmount);
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_WITHDRAW_URL);
	}

}
