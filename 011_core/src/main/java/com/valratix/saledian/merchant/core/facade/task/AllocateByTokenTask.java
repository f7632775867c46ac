/*
 * Runs a batch allocation pass keyed by token. Unless the bank is in maintenance, it reads a time
 * window from the hot-reload config, fetches grouped rows of unallocated totals for that window,
 * and asks the member service to allocate each row's summed amount. allocateByToken wraps the
 * service call and turns every outcome into a map whose "result" is the fail code unless the
 * service reported success. Only a success result leads run to mark that token's rows in the same
 * window as allocated, recording the returned frontLogNo.
 */
package com.valratix.saledian.merchant.core.facade.task;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllocateByTokenTask {

    private static Logger logger = LoggerFactory.getLogger(AllocateTask.class);

    @Resource
    LifeCircleFinanceMapper lifeCircleFinanceMapper;

    @Resource
    private IMemberService iMemberService;

    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;

    public void run() {
        if (BankUtil.isBankMaintenance()) {
            return;
        }

        // The same startTime and endTime bound both the select and the later updateIsAlocate, so
        // the rows marked are the ones whose amounts were summed.
        long startTime = SaledianConstant.HOT_RELOAD_CONFIG.isPinganCloseStartTime();
        long endTime = SaledianConstant.HOT_RELOAD_CONFIG.isPinganCloseEndTime();

        // 查询分组统计未清零的总金额
        List<HashMap<String, Object>> list = lifeCircleFinanceMapper.selectOnLimit(startTime, endTime);
        // A null or empty result ends the run before any service call.
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Reset for each row so one row's log number is never written into a later row's
            // update.
            String frontLogNo = null;
            //执行清分的coopUserId
            String token = Objects.toString(list.get(i).get("token"), null);
            //需要清分的总金额
            String sumTotalFee = Objects.toString(list.get(i).get("sum_total_fee"), null);
            //最大orderNo
            String maxOutTradeNo = Objects.toString(list.get(i).get("max_out_trade_no"), null);

            // A row missing any of the three values is skipped with no service call and no update.
            if (StringUtils.isBlank(token) || StringUtils.isBlank(sumTotalFee) || StringUtils.isBlank(maxOutTradeNo)) {
                continue;
            }

            // 根据token 批量清分
            HashMap<String, Object> resultMap = allocateByToken(token, sumTotalFee, maxOutTradeNo);
            logger.info("前置机关闭后清分接口：result = {}", JSON.toJSONString(resultMap));

            if (resultMap != null) {
                Object result = resultMap.get("result");
                if (result != null) {
                    // The result is converted through toString and Integer.valueOf, so a
                    // non-numeric value throws and stops the loop for all remaining rows.
                    if (Integer.valueOf(result.toString()).equals(SaledianConstant.RESPONSE_SUCCESS_CODE)) {
                        //清分成功后
                        //清分成功的流水号
                        Object frontLogNoMap = resultMap.get("frontLogNo");
                        // A missing frontLogNo still counts as success, and null is then written
                        // with the update.
                        frontLogNo = frontLogNoMap == null ? null : frontLogNoMap.toString();
                        // 清分成功,更新数据表
                        lifeCircleFinanceMapper.updateIsAlocate(token, startTime, endTime, frontLogNo);
                    }
                }
            }
        }

    }

    /**
     * returnMap starts with the fail code, so every early return reports failure. A service
     * exception is logged with its root-cause trace and becomes that same fail map.
     */
    public HashMap<String, Object> allocateByToken(String token, String money, String orderNo) {
        HashMap<String, Object> hashMap = null;
        HashMap<String, Object> returnMap = Maps.newHashMap();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        logger.info("******走清分的订单记录:token={}", token);
        try {
            hashMap = iMemberService.memberAllocatingByToken(token, money, orderNo);
        } catch (Exception ex) {
            logger.error("清分失败 ex = {}", ExceptionUtils.getRootCauseStackTrace(ex));
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            return returnMap;
        }
        // A null map or any result other than the success code returns the fail map without a
        // frontLogNo.
        if (hashMap == null || !hashMap.get("result").equals(SaledianConstant.RESPONSE_SUCCESS_CODE)) {
            logger.error("没有实名认证，创建子号账失败！token={}：", token);
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            return returnMap;
        }

        //清分成功后
        if (hashMap.get("result").equals(SaledianConstant.RESPONSE_SUCCESS_CODE)) {
            // Only here does the map carry the success code and the service's frontLogNo, which
            // run writes back to the finance table.
            returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            returnMap.put("frontLogNo", hashMap.get("frontLogNo"));
        }

        return returnMap;
    }

}
