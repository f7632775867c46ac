/*
 * Offers two maintenance endpoints that run batch order allocation or batch finance repair through
 * IRepairOrderService on the orderList string as received. A call goes ahead only when the
 * caller's remote host appears in the comma-separated list from
 * SaledianConstant.HOT_RELOAD_CONFIG.repairIp() and the key equals a fixed literal. Otherwise the
 * plain string "auth error" is returned.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IRepairOrderService;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/repairOrder")
@Controller
public class RepairOrderController {
    @Resource
    private IRepairOrderService repairOrderService;

    //批量分配订单
    @RequestMapping("/batchAllcate")
    @ResponseBody
    public Object batchAllcate(@RequestParam(value = "orderList") String orderList,
                               @RequestParam(value = "key") String key,
                               HttpServletRequest request) {
        String host = request.getRemoteHost();
        // The list is read on each request, so the controller keeps no copy of it.
        String repairIps = SaledianConstant.HOT_RELOAD_CONFIG.repairIp();

        // StringUtils.split drops empty entries and returns null for a null list; in that case
        // contains is false and the call is refused. The host must equal one entry exactly.
        boolean isIp = ArrayUtils.contains(StringUtils.split(repairIps, ","), host);
        boolean isKey = "REPAIR_KEY_PLACEHOLDER".equals(key);
        if (isIp && isKey) {
            return repairOrderService.batchAllcate(orderList);
        } else {
            return "auth error";
        }
    }

    //批量修复账务
    @RequestMapping("/batchRepairFinace")
    @ResponseBody
    public Object batchRepairFinace(@RequestParam(value = "orderList") String orderList,
                                    @RequestParam(value = "key") String key,
                                    HttpServletRequest request) {
        String host = request.getRemoteHost();
        String repairIps = SaledianConstant.HOT_RELOAD_CONFIG.repairIp();

        boolean isIp = ArrayUtils.contains(StringUtils.split(repairIps, ","), host);
        // Uses the same two-part check as batchAllcate, and both parts must hold before the
        // service is called.
        boolean isKey = "REPAIR_KEY_PLACEHOLDER".equals(key);
        if (isIp && isKey) {
            return repairOrderService.batchRepairFinance(orderList);
        } else {
            return "auth error";
        }
    }
}
