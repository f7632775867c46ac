/*
 * Rechecks pending repair orders. It selects consume records from the start of today up to 600
 * before the current time, then queries each order's payment result through the pay service using
 * the record's pay type. A success code is only logged, a fail code marks the order's repair
 * status through the mapper, and any other code leaves the record unchanged.
 */
package com.valratix.saledian.merchant.core.facade.task;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IPayService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public class PayTask {
    //查询今天开始到10分钟前的待补单订单，向三方查询支付结果
    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    @Resource
    private IPayService payService;

    private static Logger logger = Logger.getLogger(PayTask.class);

    public void run() {
        HashMap<String, Long> todayRangeTimestamp = TimeUtil.getTodayRangeTimestamp();
        Long startTime = todayRangeTimestamp.get("startTime");
        // Subtracting 600 from getNowTime keeps the most recent orders out of this pass, which the
        // comment above the fields gives as ten minutes.
        Long endTime = TimeUtil.getNowTime() - 600L;
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        List<LifeCircleConsume> list = lifeCircleConsumeMapper.findRepairOder(params);
        for (LifeCircleConsume lifeCircleConsume : list) {
            String orderSn = lifeCircleConsume.getOrderSn();
            HashMap<String, Object> queryOrder = payService.queryOrder(orderSn, lifeCircleConsume.getPayType().intValue());
            //补单情况调用的是三方接口
            Integer result = new Integer(queryOrder.get("result").toString());
            // Comparing intValue results avoids relying on Integer identity between the constants
            // and the parsed value.
            if (SaledianConstant.RESPONSE_SUCCESS_CODE.intValue() == result.intValue()) {
                //说明三方成功
                StringBuffer sb = new StringBuffer();
                sb.append("补单成功：\n");
                sb.append("订单号为：" + lifeCircleConsume.getOrderSn());
                logger.error(sb.toString());
            } else if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                //本次补单失败
                lifeCircleConsumeMapper.updateRepairOderStatus(lifeCircleConsume.getOrderSn());
            }
        }

    }

}
