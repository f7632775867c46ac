/*
 * Sends administrative requests for the platform's main account through the shared bank message
 * path and turns each bank reply into a result map. Each method fills a parameter map with its
 * TranFunc and fields, calls pushMessage2Bank from BaseService, then compares RspCode with the
 * bank success code. On a match the result holds the success code, "OK!" and method-specific
 * fields; otherwise it holds the failure code and the bank's RspMsg. Only orderCancel writes a log
 * entry, and only after a successful reply.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.TranFunc;
import com.valratix.saledian.service.IAdminService;
import com.valratix.saledian.service.ILogService;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class AdminService extends BaseService implements IAdminService {

    /**
     * Records the request and reply of a successful cancellation; only orderCancel uses it.
     */
    @Resource
    private ILogService logService;

    private Logger logger = Logger.getLogger(AdminService.class);

    @Override
    public HashMap<String, Object> adminBalance() {
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("TranFunc", TranFunc.ADMIN_BALANCE.toString());

        // No ThirdLogNo is set here, so pushMessage2Bank generates one, and it also adds the
        // account and company code before sending.
        Map<String, Object> map = this.pushMessage2Bank(paramMap);

        String rspCode = (String) map.get("RspCode");
        String rspMsg = (String) map.get("RspMsg");

        HashMap<String, Object> resultMap = Maps.newHashMap();
        // A reply without RspCode leaves rspCode null, so equals is false and the failure branch
        // returns RspMsg, which may be null as well.
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {

            // On success the reply is expected to carry both LastBalance and CurBalance; toString
            // on an absent key throws NullPointerException.
            String lastBalance = map.get("LastBalance").toString();
            String curBalance = map.get("CurBalance").toString();

            HashMap<String, Object> moneyMap = Maps.newHashMap();
            moneyMap.put("lastBalance", lastBalance);
            moneyMap.put("curBalance", curBalance);

            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "OK!");
            resultMap.put("data", moneyMap);
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }
        return resultMap;

    }

    @Override
    public HashMap<String, Object> orderCancel(String origThirdLogNo) {
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("TranFunc", TranFunc.ORDER_CANCEL.toString());
        // The original log number names the transaction to cancel, while this request still gets
        // its own generated ThirdLogNo from pushMessage2Bank.
        paramMap.put("OrigThirdLogNo", origThirdLogNo);
        paramMap.put("FuncFlag", "1");

        Map<String, Object> map = this.pushMessage2Bank(paramMap);
        String rspCode = (String) map.get("RspCode");
        String rspMsg = (String) map.get("RspMsg");

        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {

            // Logging errors are caught and written to the error log, so a cancellation the bank
            // accepted is still reported as successful.
            try {
                logService.insertLog(paramMap, map, rspCode, 11);
            } catch (Exception e) {
                logger.error("插入流水表出错！", e);
            }

            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "OK!");
            // FrontLogNo is copied as returned and is null if the reply lacks it.
            resultMap.put("frontLogNo", map.get("FrontLogNo"));
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }
        return resultMap;

    }

    @Override
    public HashMap<String, Object> queryTranamount(int date, String thirdLogNo) {
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("TranFunc", TranFunc.QUERY_TRANAMOUNT.toString());
        // The int date is sent as its plain decimal string, for example 7 becomes "7", with no
        // padding added.
        paramMap.put("TranDate", String.valueOf(date));
        // Because the ThirdLogNo key is present here, even with a null value, containsKey is true
        // and pushMessage2Bank keeps this value instead of generating one.
        paramMap.put("ThirdLogNo", thirdLogNo);
        paramMap.put("Reserve", "");

        Map<String, Object> map = this.pushMessage2Bank(paramMap);
        String rspCode = (String) map.get("RspCode");
        String rspMsg = (String) map.get("RspMsg");


        System.err.println(map);

        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {

            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "OK!");
            // ReturnStatus and ReturnMsg are passed through unparsed for the caller to read.
            resultMap.put("returnStatus", map.get("ReturnStatus"));
            resultMap.put("returnMsg", map.get("ReturnMsg"));

        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }

        return resultMap;

    }

}
