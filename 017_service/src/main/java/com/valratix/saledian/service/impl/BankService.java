/*
 * Queries the bank for a directory of banks and flattens the reply into a list of name/id maps.
 * The request goes through BaseService.pushMessage2Bank. In the reply, TotalCount gives the number
 * of banks and ArrayContent holds them as one "&"-separated string of alternating name and id. For
 * example, TotalCount "2" with ArrayContent "A&01&B&02" yields [{bankName=A, bankId=01},
 * {bankName=B, bankId=02}].
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.TranFunc;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.service.IBankService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * @desc 返回银行列表
 */
@Service
public class BankService extends BaseService implements IBankService {
    @Override
    public HashMap<String, Object> getBankList(String bankNo, String keyWord, String bankName, String city) {

        HashMap<String, Object> parmaKeyDict = new HashMap<String, Object>();
        // BankNo and BankName are put even when null, the city travels in the Reserve field, and
        // KeyWord is sent only when non-empty.
        parmaKeyDict.put("BankNo", bankNo);
        parmaKeyDict.put("TranFunc", TranFunc.SEARCH_BANK.toString());
        parmaKeyDict.put("BankName", bankName);
        parmaKeyDict.put("Reserve", city);

        if (CommonUtils.isNotEmpty(keyWord)) {
            parmaKeyDict.put("KeyWord", keyWord);
        }

        Map<String, Object> retKeyDict = this.pushMessage2Bank(parmaKeyDict);
        String rspCode = (String) retKeyDict.get("RspCode");
        String rspMsg = (String) retKeyDict.get("RspMsg");
        // TotalCount and ArrayContent are read before the response code is checked, but only the
        // success branch uses them.
        String totalCount = (String) retKeyDict.get("TotalCount");

        List<HashMap<String, String>> bankList = Lists.newArrayList();
        String arrayContent = (String) retKeyDict.get("ArrayContent");

        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)) {
            resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
            resultMap.put("msg", "获得银行列表成功！");
            // An empty or missing TotalCount skips parsing, so a successful reply can still return
            // an empty bankList.
            if (CommonUtils.isNotEmpty(totalCount)) {

                String[] arr = arrayContent.split("&");
                // TotalCount must parse as an integer or NumberFormatException is thrown, and the
                // loop reads 2 × count entries, so ArrayContent must hold at least that many
                // pieces.
                Integer count = new Integer(totalCount);
                int i = 0;
                int j = 0;
                // Each pass takes a name and the id after it, then moves two entries on; j counts
                // the banks read.
                while (j < count) {
                    HashMap<String, String> bank = Maps.newHashMap();
                    bank.put("bankName", arr[i]);
                    bank.put("bankId", arr[i + 1]);
                    bankList.add(bank);
                    i = i + 2;
                    j++;
                }
            }
            resultMap.put("bankList", bankList);
        } else {
            resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
            resultMap.put("msg", rspMsg);
        }

        return resultMap;
    }
}
