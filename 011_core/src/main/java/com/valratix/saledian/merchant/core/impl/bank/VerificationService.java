package com.valratix.saledian.merchant.core.impl.bank;

import com.valratix.saledian.merchant.core.facade.bank.IVerificationService;

import java.util.HashMap;

import org.springframework.stereotype.Service;

/**
 * 验证相关服务
 */
@Service
public class VerificationService implements IVerificationService {

	@Override
	public HashMap<String, Object> smsVerification(String thirdCustId, String custAcctId, String tranAmount) {
		return null;
	}

}
