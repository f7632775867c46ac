/*
 * Runs the bank's withdrawal-account binding steps as single requests through
 * BaseService.pushMessage2Bank: binding by transfer amount, amount verification, binding by
 * message code, message-code verification and unbinding. Every method builds a parameter map with
 * its TranFunc and sends it. It then logs the request and reply through logService with its own
 * log type, and maps RspCode to a result map holding the success or failure code and a message.
 * Logging happens whether or not the bank accepted the request and before the result is built. A
 * logging exception is caught and written to the error log, so it does not change the returned
 * result.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.TranFunc;
import com.valratix.saledian.service.IBindingService;
import com.valratix.saledian.service.ILogService;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @desc 银行绑定接口
 */
@Service
public class BindingService extends BaseService implements IBindingService {

    /**
     * Receives the request and reply of every call in this class, failed ones included, tagged
     * with a log type number per method.
     */
    @Resource
    private ILogService logService;

    private Logger logger = Logger.getLogger(MemberService.class);

    /**
     * 调用会员绑定提现账户-小额鉴权接口
     */
    @Override
    public HashMap<String, Object> bindingByTranAmount(String custAcctId, String thirdCustId, String custName, String idType, String idCode,
                                                       String acctId, String bankType, String bankName, String bankCode,
                                                       String superBankCode, String mobilePhone) {

        // Caller values go in as given, nulls included; nothing is checked here before sending.
        HashMap<String, Object> paramsMap = Maps.newHashMap();
        paramsMap.put("CustAcctId", custAcctId);
        paramsMap.put("ThirdCustId", thirdCustId);
        paramsMap.put("CustName", custName);
        paramsMap.put("IdType", idType);
        paramsMap.put("IdCode", idCode);
        paramsMap.put("AcctId", acctId);
        paramsMap.put("BankType", bankType);
        paramsMap.put("BankName", bankName);
        paramsMap.put("BankCode", bankCode);
        // superBankCode is sent under the key SBankCode.
        paramsMap.put("SBankCode", superBankCode);
        paramsMap.put("MobilePhone", mobilePhone);
        paramsMap.put("TranFunc", TranFunc.BINDING_TRANAMOUNT.toString());

        // After this call paramsMap also holds SupAcctId, Qydm and a generated ThirdLogNo, and the
        // log entry below receives them.
        Map<String, Object> resMap = this.pushMessage2Bank(paramsMap);
        String rspCode = (String) resMap.get("RspCode");
        String rspMsg = (String) resMap.get("RspMsg");

        // Logged as type 8; rspCode is passed as is, and it is null when the reply has no RspCode.
        try {
            //记录银行返回日志
            logService.insertLog(paramsMap, resMap, rspCode, 8);
        } catch (Exception e) {
            logger.error("插入流水表出错！", e);
        }
        HashMap<String, Object> resultMap = Maps.newHashMap();
        // Only an exact match with the bank success code counts as success; a null rspCode falls
        // to the failure branch with the bank's RspMsg.
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "调用会员绑定提现账户-小额鉴权接口成功！");
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }
        return resultMap;
    }

    /**
	 * 验证鉴权金额
	 */
	@Override
	public HashMap<String, Object> verifyTranAmount(String thirdCustId, String custAcctId, String acctId, String tranAmount, String ccyCode) {

		// tranAmount and ccyCode are forwarded as the given strings, so any amount formatting is
		// up to the caller.
		HashMap<String, Object> paramsMap = Maps.newHashMap();
		paramsMap.put("ThirdCustId", thirdCustId);
		paramsMap.put("CustAcctId", custAcctId);
		paramsMap.put("AcctId", acctId);
		paramsMap.put("TranAmount", tranAmount);
		paramsMap.put("CcyCode", ccyCode);
		paramsMap.put("TranFunc", TranFunc.VERIFY_TRANAMOUNT.toString());

		// No ThirdLogNo is set, so pushMessage2Bank generates a new one per call, and a retry goes
		// out under a different log number.
		Map<String, Object> resMap = this.pushMessage2Bank(paramsMap);
		String rspCode = (String) resMap.get("RspCode");
		String rspMsg = (String) resMap.get("RspMsg");

		// Logged as type 5 even when verification fails, so the log holds unsuccessful attempts
		// too.
		try {
			//记录银行返回日志
			logService.insertLog(paramsMap, resMap, rspCode, 5);
		} catch (Exception e) {
			logger.error("插入流水表出错！", e);
		}

		HashMap<String, Object> resultMap = Maps.newHashMap();
		// The success message is fixed text; the bank's RspMsg is returned only on failure.
		if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
			resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			resultMap.put("msg", "验证鉴权金额成功！");
		} else {
			resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
			resultMap.put("msg", rspMsg);
		}
		return resultMap;
	}

    /**
     * 调用会员绑定提现账户-银联验证接口
     */
    @Override
    public HashMap<String, Object> bindingByMessageCode(String custAcctId, String thirdCustId, String custName, String idType, String idCode,
                                                        String acctId, String bankType, String bankName, String bankCode,
                                                        String superBankCode, String mobilePhone) {

        // Takes the same arguments as bindingByTranAmount and fills the same set of keys, and
        // differs only in TranFunc, log type and success message.
        HashMap<String, Object> paramsMap = Maps.newHashMap();
        paramsMap.put("ThirdCustId", thirdCustId);
        paramsMap.put("CustAcctId", custAcctId);
        paramsMap.put("AcctId", acctId);
        paramsMap.put("CustName", custName);
        paramsMap.put("IdType", idType);
        paramsMap.put("IdCode", idCode);
        paramsMap.put("AcctId", acctId);
        paramsMap.put("BankType", bankType);
        paramsMap.put("BankCode", bankCode);
        paramsMap.put("BankName", bankName);
        paramsMap.put("SBankCode", superBankCode);
        paramsMap.put("MobilePhone", mobilePhone);
        paramsMap.put("TranFunc", TranFunc.BINDING_MESSAGECODE.toString());

        Map<String, Object> resMap = this.pushMessage2Bank(paramsMap);
        String rspCode = (String) resMap.get("RspCode");
        String rspMsg = (String) resMap.get("RspMsg");

        // Logged as type 9 before the outcome is checked.
        try {
            //记录银行返回日志
            logService.insertLog(paramsMap, resMap, rspCode, 9);
        } catch (Exception e) {
            logger.error("插入流水表出错！", e);
        }

        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "调用会员绑定提现账户-银联验证接口成功！");
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }
        return resultMap;
    }

    /**
     * 验证短信
     *
     * @return hashMap
     */
    @Override
    public HashMap<String, Object> verifyMessageCode(String thirdCustId, String custAcctId, String acctId, String messageCode) {

        // Four caller fields plus TranFunc; pushMessage2Bank adds the account, company code and
        // log number.
        HashMap<String, Object> paramsMap = Maps.newHashMap();
        paramsMap.put("ThirdCustId", thirdCustId);
        paramsMap.put("CustAcctId", custAcctId);
        paramsMap.put("AcctId", acctId);
        paramsMap.put("MessageCode", messageCode);
        paramsMap.put("TranFunc", TranFunc.VERIFY_MESSAGECODE.toString());

        Map<String, Object> resMap = this.pushMessage2Bank(paramsMap);
        String rspCode = (String) resMap.get("RspCode");
        String rspMsg = (String) resMap.get("RspMsg");

        // Logged as type 6; a failure inside insertLog is swallowed, so the caller sees only the
        // bank's verdict.
        try {
            //记录银行返回日志
            logService.insertLog(paramsMap, resMap, rspCode, 6);
        } catch (Exception e) {
            logger.error("插入流水表出错！", e);
        }

        HashMap<String, Object> resultMap = Maps.newHashMap();
        // On failure the bank's RspMsg is returned unchanged as msg.
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "短信验证成功!");
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }
        return resultMap;
    }

    /**
     * 平台客户提现账户解绑接口
     * @return hashMap
     */
    @Override
    public HashMap<String, Object> unbinding(String thirdCustId, String custAcctId, String acctId) {

        // FuncFlag is fixed at "1", the same value AdminService.orderCancel sends.
        HashMap<String, Object> paramsMap = Maps.newHashMap();
        paramsMap.put("FuncFlag", "1");
        paramsMap.put("ThirdCustId", thirdCustId);
        paramsMap.put("CustAcctId", custAcctId);
        paramsMap.put("AcctId", acctId);
        paramsMap.put("TranFunc", TranFunc.UNBINDGING.toString());

        Map<String, Object> resMap = this.pushMessage2Bank(paramsMap);
        String rspCode = (String) resMap.get("RspCode");
        String rspMsg = (String) resMap.get("RspMsg");

        // Logged as type 7 for unbinding, again before the response code is checked.
        try {
            //记录银行返回日志
            logService.insertLog(paramsMap, resMap, rspCode, 7);
        } catch (Exception e) {
            logger.error("插入流水表出错！", e);
        }

        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "解绑成功!");
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }
        return resultMap;
    }

}
