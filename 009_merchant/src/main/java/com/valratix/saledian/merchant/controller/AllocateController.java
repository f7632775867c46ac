/*
 * Exposes one endpoint that has IRepairOrderService push a token's order list into Redis. A shared
 * key, compared against SaledianConstant.PHP_ALLOCATE_KEY, guards the endpoint. Unlike the other
 * controllers it does not extend BaseController, so that shared exception handler does not cover
 * it.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IRepairOrderService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 给php端提供的接口，按token将订单列表存到redis中
 */

@Controller
@RequestMapping("/allocate")
public class AllocateController {
    private static Logger logger = LoggerFactory.getLogger(AllocateController.class);

    @Resource
    private IRepairOrderService repairOrderService;

    /**
     * 补单，推送orderList
     * @param token
     * @param key
     * @return
     */
    @RequestMapping("/allocateByToken")
    @ResponseBody
    public Map<String, Object> allocateByToken(@RequestParam String token, @RequestParam(value = "key", required = true) String key){
        // The response starts as success and is switched to failure only when the key does not
        // match.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        hashMap.put("msg", "请求成功");
        // key must equal the constant exactly; on a mismatch the method returns before the service
        // is called, so no orders are pushed.
        boolean flag = key.equals(SaledianConstant.PHP_ALLOCATE_KEY);
        if (flag == false){
            hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            hashMap.put("msg", "无权限");
            return hashMap;
        }
        // The response does not carry the outcome of the push; an exception thrown by the service
        // propagates out of the method instead.
        repairOrderService.putOrderList2RedisByToken(token);
        return hashMap;
    }
}
