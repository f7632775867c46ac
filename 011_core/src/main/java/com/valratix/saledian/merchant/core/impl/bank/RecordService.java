/*
 * Queries the bank's transfer records: either a paged list for a custAcctId and date range, or a
 * single record found by its third-party log number and date. getWithdrawStatus builds on the
 * single-record query and reduces its reply to a small integer status.
 */
package com.valratix.saledian.merchant.core.impl.bank;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.core.facade.bank.IRecordService;
import com.google.common.collect.Maps;

import java.util.HashMap;

import org.springframework.stereotype.Service;

/**
 * 查询相关服务
 */
@Service
public class RecordService implements IRecordService {

	@Override
	public HashMap<String, Object> allocateAndWithdrawRecordByTime(String funcFlag, String custAcctId, String selectFlag,
			String beginDate, String endDate, String pageNum) {
		// All filters are forwarded as given; none is checked here.
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("funcFlag", funcFlag);
		params.put("custAcctId", custAcctId);
		params.put("selectFlag", selectFlag);
		params.put("beginDate", beginDate);
		params.put("endDate", endDate);
		params.put("pageNum", pageNum);
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_RECORD_URL);
	}

	@Override
	public HashMap<String, Object> searchOneRecordByThirdLogNo(String funcFlag, String thirdLogNo, String date) {
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("funcFlag", funcFlag);
		// The thirdLogNo is sent under the key origThirdLogNo.
		params.put("origThirdLogNo", thirdLogNo);
		params.put("tranDate", date);
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params, BankConstant.MEMBER_SEARCH_RECORD_ONE);
		return hashMap;
	}

	@Override
	public Integer getWithdrawStatus(String thirdLogNo, String date) {
		// funcFlag is fixed to "1" for this lookup.
		HashMap<String, Object> hashMap = searchOneRecordByThirdLogNo("1", thirdLogNo, date);
		// 获取其状态码
		Integer result = new Integer(hashMap.get("result").toString());
		// 判断访问接口是否成功
		if (result.equals(SaledianConstant.RESPONSE_SUCCESS_CODE)) {
			JSONObject data = (JSONObject) hashMap.get("data");
			String tranStatus = data.get("TranStatus").toString();
			if (tranStatus.equals("0")) {
				return 1;
			} else if (tranStatus.equals("5")) {
				return 2;
			} else {
				return 0;
			}
		} else {
			return 0;
		}

	}
}
