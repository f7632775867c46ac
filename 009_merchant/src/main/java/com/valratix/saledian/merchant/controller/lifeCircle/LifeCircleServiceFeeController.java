/*
 * Exposes a merchant's service-fee cashback actions: submitting a picture URL for a cashback,
 * querying the fee and changing a display state. Each handler resolves the access token through
 * Redis to a CashierLogin and passes only its uid to ILifeCircleServiceFeeService, returning the
 * service's map unchanged as the response. The mappings set no method, so any HTTP method reaches
 * these handlers.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleServiceFeeService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈手续费服务
 */
@Controller
@RequestMapping("/LifeCircle/ServiceFee")
public class LifeCircleServiceFeeController extends BaseController {


    @Resource
    private ILifeCircleServiceFeeService lifeCircleServiceFeeService;

    /**
     * Maps an access token to the logged-in cashier, the only source of the uid used below.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * 提交手续费返现
     */
    @RequestMapping("/submitReturn")
    @ResponseBody
    public HashMap<String, Object> submitReturn(@RequestParam("access_token") String accessToken,@RequestParam String picUrl){
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // picUrl is forwarded as given; this controller does no checks on it.
        return lifeCircleServiceFeeService.submitReturn(cashierLogin.getUid(),picUrl);
    }

    /**
     * 查询手续费
     */
    @RequestMapping("/getServiceFee")
    @ResponseBody
    public HashMap<String, Object> getServiceFee(@RequestParam("access_token") String accessToken){
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // Result codes and messages all come from the service map, not from this controller.
        return lifeCircleServiceFeeService.getServiceFee(cashierLogin.getUid());
    }

    /**
     * 更改显示状态
     */
    @RequestMapping("/updateShow")
    @ResponseBody
    public HashMap<String, Object> updateShow(@RequestParam("access_token") String accessToken){
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        return lifeCircleServiceFeeService.updateShow(cashierLogin.getUid());
    }


}
