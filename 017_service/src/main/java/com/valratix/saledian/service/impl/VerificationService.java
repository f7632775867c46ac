/*
 * Asks the bank to start an SMS verification for a customer account and amount. The request always
 * uses the SMS-apply function code and a fixed TranType of "1", and it goes out through the
 * inherited pushMessage2Bank. If the bank returns its success code, the caller gets the success
 * constant, the receiving phone number and a serial number. Otherwise the caller gets the failure
 * constant and the bank's message.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.TranFunc;
import com.valratix.saledian.service.IVerificationService;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class VerificationService extends BaseService implements IVerificationService {
	
	/**
	 * 短信验证服务
	 * @param thirdCustId
	 * @param custAcctId
	 * @param tranAmount
	 * @return
	 */
	@Override
	public HashMap<String, Object> smsVerification(String thirdCustId, String custAcctId, String tranAmount){
		
		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("ThirdCustId", thirdCustId);
		paramsMap.put("CustAcctId", custAcctId);
		paramsMap.put("TranAmount", tranAmount);
		paramsMap.put("TranType", "1");
		paramsMap.put("TranFunc", TranFunc.SMS_VERIFICATION_APPLY.toString());
		
		Map<String, Object> resMap = pushMessage2Bank(paramsMap);
		
		String rspCode = (String)resMap.get("RspCode");
		String rspMsg = (String)resMap.get("RspMsg");
		
		HashMap<String, Object> resultMap = Maps.newHashMap();
		// A missing RspCode fails this check without throwing, because the constant is the
		// receiver.
		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "OK!");
			// The bank's field names are renamed to lower camel case; a field missing from the
			// reply is stored as null.
			resultMap.put("revMobilePhone", resMap.get("RevMobilePhone"));
			resultMap.put("serialNo", resMap.get("SerialNo"));
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}
		
		return resultMap;
		
	}

}
