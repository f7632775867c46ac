/*
 * Wraps the member, balance, allocation, phone, withdrawal and payment calls to the bank. Each
 * method builds a map keyed by bank field names with a TranFunc code, sends it through the
 * inherited pushMessage2Bank, and turns the RspCode and RspMsg of the response into a map with
 * "result" and "msg" keys. Register, allocate, verify, withdraw and pay also pass the request and
 * response to logService.insertLog under type codes 1, 2, 3, 4 and 10. That logging sits in
 * try/catch, so a logging failure never changes what is returned. Balance and member-list queries
 * unpack ArrayContent, an "&"-joined string read in groups of seven fields.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.TranFunc;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.service.ILifeCircleBankFlowService;
import com.valratix.saledian.service.ILogService;
import com.valratix.saledian.service.IMemberService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class MemberService extends BaseService implements IMemberService {

	@Resource
	private ILogService logService;

	private Logger logger = Logger.getLogger(MemberService.class);
	
	/**
	 * Used only by memberAllocating to find an earlier allocation with the same order number.
	 */
	@Resource
    private ILifeCircleBankFlowService lifeCircleBankFlowService;
	
	
	
	/**
	 * Registers a member under userId with CustProperty "00" and FuncFlag "1". Nickname, phone and
	 * email are sent only when not empty.
	 */
	@Override
	public HashMap<String, Object> memberRegister(String userId, String nickName, String mobileNo, String email) {
		HashMap<String, Object> parmaKeyDict = new HashMap<String, Object>();
		parmaKeyDict.put("FuncFlag", "1");
		parmaKeyDict.put("TranFunc", TranFunc.MEMBER_REGISTRATION.toString());
		parmaKeyDict.put("ThirdCustId", userId);
		parmaKeyDict.put("CustProperty", "00");

		if (CommonUtils.isNotEmpty(nickName)) {
			parmaKeyDict.put("NickName", nickName);
		}

		if (CommonUtils.isNotEmpty(mobileNo)) {
			parmaKeyDict.put("MobilePhone", mobileNo);
		}

		if (CommonUtils.isNotEmpty(email)) {
			parmaKeyDict.put("Email", email);
		}

		Map<String, Object> retKeyDict = pushMessage2Bank(parmaKeyDict);

		String rspCode = (String) retKeyDict.get("RspCode");
		String rspMsg = (String) retKeyDict.get("RspMsg");
		String custAcctId = (String) retKeyDict.get("CustAcctId");

		try {
			// Logged as type 1 with no order number, so the flow row carries no orderSn.
			logService.insertLog(parmaKeyDict, retKeyDict, rspCode, 1);
		} catch (Exception e) {
			logger.error("插入流水表出错！", e);
		}
		HashMap<String, Object> resultMap = Maps.newHashMap();

		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			// A bank success that returns no CustAcctId is reported as a failure, with the message
			// that the member code already exists.
			if (CommonUtils.isEmpty(custAcctId)) {
				resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
				resultMap.put("msg", "该市场的交易网会员代码已存在");
				return resultMap;
			}
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "会员注册成功！");
			resultMap.put("custAcctId", custAcctId);
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}
		return resultMap;
	}

	/**
	 * Queries one member's balance with SelectFlag taken from type, always on page 1; a null type
	 * throws on toString.
	 */
	@Override
	public HashMap<String, Object> memberBanlance(String userId, Integer type) {
		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("TranFunc", TranFunc.MEMBER_BALANCE.toString());
		paramsMap.put("CustAcctId", userId);
		paramsMap.put("SelectFlag", type.toString());
		paramsMap.put("PageNum", "1");

		Map<String, Object> resMap = pushMessage2Bank(paramsMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");
		String totalCount = (String) resMap.get("TotalCount");
		String arrayContent = (String) resMap.get("ArrayContent");
		HashMap<String, Object> memberInfo = Maps.newHashMap();
		HashMap<String, Object> resultMap = Maps.newHashMap();

		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "获得会员余额成功！");
			// With no TotalCount the result is success with no "data" key.
			if (CommonUtils.isNotEmpty(totalCount)) {
				String[] arr = arrayContent.split("&");
				Integer count = new Integer(totalCount);
				int i = 0;
				// Each pass reads fields 4 and 5 of the group starting at i and writes them to the
				// same two keys, so memberInfo keeps the values from the last pass. For
				// "a&b&c&d&100.00&80.00&x", totalBalance is "100.00".
				for (int j = 0; i < count; j++) {
					memberInfo.put("totalBalance", arr[i + 4]); // 总金额
					memberInfo.put("totalTranOutAmount", arr[i + 5]); // 账户可转出金额
					i = i + 7;
				}
				resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
				resultMap.put("msg", "OK");
				resultMap.put("data", memberInfo);
			}
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;
	}
	/**
	 * Queries every balance with SelectFlag "3" and no CustAcctId, and returns one map for each
	 * seven-field group.
	 */
	@Override
	public  Map<String, Object> getBanlance() {
		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("TranFunc", TranFunc.MEMBER_BALANCE.toString());
		paramsMap.put("SelectFlag", "3");
		paramsMap.put("PageNum", "1");

		Map<String, Object> resMap = pushMessage2Bank(paramsMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");
		String totalCount = (String) resMap.get("TotalCount");
		String arrayContent = (String) resMap.get("ArrayContent");
		HashMap<String, Object> memberInfo = Maps.newHashMap();
		HashMap<String, Object> resultMap = Maps.newHashMap();

		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "获得会员余额成功！");
			if (CommonUtils.isNotEmpty(totalCount)) {
				
				List<HashMap<String, Object>> reurnList = Lists.newArrayList();
				
				// arrayContent 以 & 拼接，每 7 个字段为一条记录
				List<String> strings = Arrays.asList(arrayContent.split("&"));
				
				int size = strings.size();
				// Integer division drops a trailing partial group: 15 fields give 2 records and
				// the last field is ignored. Fields 2 and 6 of each group are not copied.
				int forCount = size / 7;
				for (int i = 0; i < forCount; i++) {
					List<String> strings1 = strings.subList(i * 7, (i + 1) * 7);
					HashMap<String, Object> hashMap = Maps.newHashMap();
					hashMap.put("custId",strings1.get(0));
					hashMap.put("custType",strings1.get(1));
					hashMap.put("custName",strings1.get(3));
					hashMap.put("totalBalance",strings1.get(4));
					hashMap.put("totalTranOutAmount",strings1.get(5));
					reurnList.add(hashMap);
				}
				resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
				resultMap.put("msg", "OK");
				resultMap.put("data", reurnList);
			}
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;
	}

	
	/**
	 * Moves tranAmount to a member, using orderNo as the key for detecting repeats.
	 */
	@Override
	public HashMap<String, Object> memberAllocating(String custAcctId, String thirdCustId, String tranAmount,
			String orderNo) {
		
		//判断是否重复清分
		if(lifeCircleBankFlowService.isHaveOrderNo(orderNo, 2)){
			HashMap<String, Object> rsq = Maps.newHashMap();
			rsq.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			rsq.put("msg", "已经清分过！");
			logger.error("重复清分"+orderNo);
			return rsq;
		}
		
		HashMap<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("TranFunc", TranFunc.MEMBER_ALLOCATING.toString());
		paramMap.put("CcyCode", "RMB");
		paramMap.put("CustAcctId", custAcctId);
		paramMap.put("ThirdCustId", thirdCustId);
		paramMap.put("TranAmount", tranAmount);
		// ThirdLogNo is sent only for a non-empty orderNo, but the duplicate check and the log
		// both still receive orderNo.
		if (CommonUtils.isNotEmpty(orderNo)) {
			paramMap.put("ThirdLogNo", orderNo);
		}

		Map<String, Object> resMap = pushMessage2Bank(paramMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");
		try {
			// The trailing orderNo becomes the flow row's order number. On success LogService also
			// writes the allocation row, with its balance taken from Reserve and its money from
			// TranAmount.
			logService.insertLog(paramMap, resMap, rspCode, 2, orderNo);
		} catch (Exception e) {
			logger.error("插入流水表出错！", e);
		}
		HashMap<String, Object> resultMap = Maps.newHashMap();

		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "OK!");
			resultMap.put("frontLogNo", resMap.get("FrontLogNo"));
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;

	}

	/**
	 * Asks the bank to change a member's phone number; this call is not logged. On success it
	 * returns SerialNo, the same field that verifyPhoneCode sends back.
	 */
	@Override
	public HashMap<String, Object> modifyPhone(String thirdCustId, String custAcctId, String newMobilePhone,
			String acctId, String modifiedType) {
		HashMap<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("CustAcctId", custAcctId);
		paramMap.put("ThirdCustId", thirdCustId);
		paramMap.put("ModifiedType", modifiedType);
		paramMap.put("NewMobilePhone", newMobilePhone);
		if (CommonUtils.isNotEmpty(acctId)) {
			paramMap.put("AcctId", acctId);
		}
		paramMap.put("TranFunc", TranFunc.MODIFY_PHONE.toString());

		Map<String, Object> resMap = pushMessage2Bank(paramMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");
		String serialNo = (String) resMap.get("SerialNo");
		String revMobilePhone = (String) resMap.get("RevMobilePhone");
		HashMap<String, Object> resultMap = Maps.newHashMap();

		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "申请修改手机号码成功");
			resultMap.put("serialNo", serialNo);
			resultMap.put("revMobilePhone", revMobilePhone);

		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;

	}

	/**
	 * Submits the SMS code for a phone change, logged as type 3. Both branches return the bank's
	 * RspMsg, and only "result" tells them apart.
	 */
	@Override
	public HashMap<String, Object> verifyPhoneCode(String thirdCustId, String custAcctId, String serialNo,
			String messageCode, String modifiedType) {
		HashMap<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("CustAcctId", custAcctId);
		paramMap.put("ThirdCustId", thirdCustId);
		paramMap.put("SerialNo", serialNo);
		paramMap.put("MessageCode", messageCode);
		paramMap.put("ModifiedType", modifiedType);
		paramMap.put("TranFunc", TranFunc.VERIFY_PHONE.toString());

		Map<String, Object> resMap = pushMessage2Bank(paramMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");
		try {
			logService.insertLog(paramMap, resMap, rspCode, 3);
		} catch (Exception e) {
			logger.error("插入流水表出错！", e);
		}
		HashMap<String, Object> resultMap = Maps.newHashMap();
		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);

		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;
	}

	/**
	 * Withdraws tranAmount plus handFee to outAcctId in RMB, logged as type 4 with thirdLogNo as
	 * the order number.
	 */
	@Override
	public HashMap<String, Object> memberWithdraw(String thirdCustId, String custAcctId, String custName,
			String outAcctId, String outAcctIdName, String tranAmount, String handFee, String serialNo,
			String messageCode, String thirdLogNo) {

		HashMap<String, Object> parasMap = Maps.newHashMap();
		parasMap.put("TranFunc", TranFunc.MEMBER_WITHDRAW.toString());
		parasMap.put("CustAcctId", custAcctId);
		parasMap.put("ThirdCustId", thirdCustId);
		parasMap.put("CustName", custName);
		parasMap.put("OutAcctId", outAcctId);
		parasMap.put("OutAcctIdName", outAcctIdName);
		parasMap.put("CcyCode", "RMB");
		parasMap.put("TranAmount", tranAmount);
		parasMap.put("HandFee", handFee);
		// A null messageCode throws here. An empty one leaves out both SerialNo and MessageCode,
		// so serialNo is only sent alongside a code.
		if (!messageCode.equals("")) {
			parasMap.put("SerialNo", serialNo);
			parasMap.put("MessageCode", messageCode);
		}
		parasMap.put("ThirdLogNo", thirdLogNo);

		Map<String, Object> rspMap = pushMessage2Bank(parasMap);
		String rspCode = (String) rspMap.get("RspCode");
		String rspMsg = (String) rspMap.get("RspMsg");
		try {
			logService.insertLog(parasMap, rspMap, rspCode, 4, thirdLogNo);
		} catch (Exception e) {
			logger.error("插入流水表出错！", e);
		}
		HashMap<String, Object> resultMap = Maps.newHashMap();
		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "OK!");
			resultMap.put("frontLogNo", rspMap.get("FrontLogNo"));

		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;

	}

	/**
	 * Lists members one page at a time with SelectFlag "1" and PageNum from pages. A null pages
	 * throws, and a success with no TotalCount returns no "data".
	 */
	@Override
	public HashMap<String, Object> getMemberList(Integer pages) {

		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("TranFunc", TranFunc.MEMBER_BALANCE.toString());
		paramsMap.put("SelectFlag", "1");
		paramsMap.put("PageNum", pages.toString());

		Map<String, Object> resMap = pushMessage2Bank(paramsMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");
		String totalCount = (String) resMap.get("TotalCount");
		String arrayContent = (String) resMap.get("ArrayContent");
		HashMap<String, Object> memberInfo = Maps.newHashMap();
		HashMap<String, Object> resultMap = Maps.newHashMap();

		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "获得会员余额成功！");
			if (CommonUtils.isNotEmpty(totalCount)) {
				String[] arr = arrayContent.split("&");
				Integer count = new Integer(totalCount);
				int i = 0;
				List<HashMap<String, Object>> memberList = Lists.newArrayList();
				// arr must hold at least 7 × count fields, or the indexing throws. Each pass
				// fills a new memberInfo and adds it to memberList.
				for (int j = 0; j < count; j++) {
					memberInfo = Maps.newHashMap();
					memberInfo.put("custAcctId", arr[i]); // 交易账户
					memberInfo.put("custType", arr[i + 1]); // 会员类型
					memberInfo.put("thirdCustId", arr[i + 2]); // 客户唯一标识
					memberInfo.put("custName", arr[i + 3]); // 户名
					memberInfo.put("totalBalance", arr[i + 4]); // 总金额
					memberInfo.put("totalTranOutAmount", arr[i + 5]); // 账户可转出金额
					memberInfo.put("tranDate", arr[i + 6]); // 交易日期
					// Prints each record to standard error as well as adding it to the list.
					System.err.println(memberInfo);
					memberList.add(memberInfo);
					i = i + 7;

				}
				resultMap.put("data", memberList);
			}
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;
	}

	/**
	 * Looks up CustAcctId for a ThirdCustId with MEMBER_QUERY; this call is not logged.
	 */
	@Override
	public HashMap<String, Object> getCustAcctIdByThirdCustId(String thirdCustId) {

		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("TranFunc", TranFunc.MEMBER_QUERY.toString());
		paramsMap.put("ThirdCustId", thirdCustId);

		Map<String, Object> rspMap = pushMessage2Bank(paramsMap);
		String rspCode = (String) rspMap.get("RspCode");
		String rspMsg = (String) rspMap.get("RspMsg");

		HashMap<String, Object> resultMap = Maps.newHashMap();
		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "OK!");
			resultMap.put("custAcctId", rspMap.get("CustAcctId"));

		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;
	}

	/**
	 * Pays between two members with the caller's FuncFlag, fee, type and currency, and returns the
	 * bank's FrontLogNo on success.
	 */
	@Override
	public HashMap<String, Object> payMoney(Integer funcFlag, String outCustAcctId, String outThirdCustId,
			String outCustName, String inCustAcctId, String inThirdCustId, String inCustName, String tranAmount,
			String tranFee, String tranType, String ccyCode, String thirdHtId) {

		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("TranFunc", TranFunc.MEMBER_PAY.toString());
		paramsMap.put("FuncFlag", funcFlag.toString());
		paramsMap.put("OutCustAcctId", outCustAcctId);
		paramsMap.put("OutThirdCustId", outThirdCustId);
		paramsMap.put("OutCustName", outCustName);
		paramsMap.put("InCustAcctId", inCustAcctId);
		paramsMap.put("InThirdCustId", inThirdCustId);
		paramsMap.put("InCustName", inCustName);
		paramsMap.put("TranAmount", tranAmount);
		paramsMap.put("TranFee", tranFee);
		paramsMap.put("TranType", tranType);
		paramsMap.put("CcyCode", ccyCode);
		paramsMap.put("ThirdHtId", thirdHtId);

		Map<String, Object> rspMap = pushMessage2Bank(paramsMap);
		String rspCode = (String) rspMap.get("RspCode");
		String rspMsg = (String) rspMap.get("RspMsg");

		try {
			// Logged as type 10 with no order number, so the flow row has no orderSn and
			// LogService writes no allocation row.
			logService.insertLog(paramsMap, rspMap, rspCode, 10);
		} catch (Exception e) {
			logger.error("插入流水表出错！", e);
		}
		HashMap<String, Object> resultMap = Maps.newHashMap();
		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "OK!");
			resultMap.put("frontLogNo", rspMap.get("FrontLogNo"));

		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}

		return resultMap;
	}
}
