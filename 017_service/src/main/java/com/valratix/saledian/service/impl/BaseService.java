/*
 * Provides the single send path shared by the service classes. It completes a request map with
 * fixed account fields, serializes it with ZJJZ_API_GW, sends it to the configured bank host and
 * port, and parses the reply string back into a map.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.ZJJZ_API_GW;
import com.valratix.saledian.merchant.commons.utils.BankUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础逻辑类，提供推送信息到银行的方法
 */
public class BaseService {

    protected Map<String, Object> pushMessage2Bank(HashMap<String, Object> paramsMap) {

        String ServerIPAddress = BankConstant.BANK_SERVER_ADDRESS;
        int ServerPort = BankConstant.BANK_SERVER_PORT;

        // These puts change the caller's own map, so callers that log paramsMap afterwards also
        // see SupAcctId, Qydm and the ThirdLogNo.
        paramsMap.put("SupAcctId", BankConstant.SUP_ACCT_ID);
        paramsMap.put("Qydm", BankConstant.COMPANY_CODE);

        // A caller-set ThirdLogNo key is kept even if its value is null; only an absent key gets a
        // value from BankUtils.getRandom.
        if (!paramsMap.containsKey("ThirdLogNo")) {
            paramsMap.put("ThirdLogNo", BankUtils.getRandom());
        }

        ZJJZ_API_GW msg = new ZJJZ_API_GW();
        String tranMessage = msg.getTranMessage(paramsMap);

        HashMap<String, Object> resMap = new HashMap<String, Object>();
        // SendTranMessage reports back through resMap, and the raw reply is read from its
        // RecvMessage entry.
        msg.SendTranMessage(tranMessage, ServerIPAddress, ServerPort, resMap);

        String recvMessage = (String) resMap.get("RecvMessage");
        Map<String, Object> map = msg.parsingTranMessageString(recvMessage);

        return map;
    }
}
