/*
 * Returns app notice data through two POST endpoints. The system notice endpoint sends the
 * service's map back unchanged. The recommended-store endpoint reads the cashier session from
 * Redis by access token and asks the service for stores tied to that cashier's uid. It writes the
 * result as JSON straight to the servlet response, switching to the fail code when the list is
 * empty.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleSysnoticeService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取APP通知信息的接口
 */
@Controller
@RequestMapping("/LifeCircle/Notice")
public class LifeCircleNoticeController extends BaseController {

    /**
     * Holds CashierLogin sessions keyed by access token; this class only reads them.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private ILifeCircleSysnoticeService lifeCircleSysnoticeService;

    @RequestMapping(value = "/getSystemNotice",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> getSystemNotice(@RequestParam("access_token")String access_token){
        return lifeCircleSysnoticeService.getAppSysNotic();
    }
    /*
     * 获取可选商圈商铺列表
     */
    @RequestMapping(value = "/getRecommendStoreList",method = RequestMethod.POST)
    public void getRecommendStoreList(@RequestParam("access_token") String access_token, HttpServletResponse res){
        // The method lacks @ResponseBody, so the content type is set by hand before JSON text goes
        // to the writer.
        res.setContentType("text/json;charset=utf-8");
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
        HashMap<String, Object> resultMap= Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","OK!");
        // The uid of the session stored under the token selects which stores are listed.
        List<HashMap<String, Object>> list = lifeCircleSysnoticeService.getRecommendStoreList(cashierLogin.getUid());
        resultMap.put("data", list);
        // An empty list replaces result and msg with the failure values, still writes the body,
        // then returns early.
        if(CommonUtils.isEmpty(list)){
            resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg","没有可选择的商铺！");
            try {
                res.getWriter().write(JSON.toJSONString(resultMap));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        resultMap.put("data", list);
        // On the non-empty path the success code and OK message set above are kept.
        try {
            res.getWriter().write(JSON.toJSONString(resultMap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
