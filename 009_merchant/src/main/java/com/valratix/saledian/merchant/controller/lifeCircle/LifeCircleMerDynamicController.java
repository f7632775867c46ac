/*
 * Serves a merchant dynamics list endpoint that loads the caller's CashierLogin from Redis by
 * access token and looks the user up by uid. It then always answers with the fail code and a
 * coming-soon message, so clients get no list data from it.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IMerDynamicService;
import com.valratix.saledian.merchant.core.impl.TpGaodeCodeService;
import com.valratix.saledian.merchant.core.impl.UsersService;
import com.valratix.saledian.merchant.core.impl.lifeCircle.LifeCircleCityService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/lifeCircle/merchantDynamic")
public class LifeCircleMerDynamicController {

    @Resource
    private IMerDynamicService iMerDynamicService;

    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private UsersService usersService;

    @Resource
    private LifeCircleCityService lifeCircleCityService;

    @Resource
    private TpGaodeCodeService tpGaodeCodeService;

    /**
     * Accepts only POST and needs the access_token parameter; Spring rejects the request before
     * the method runs if it is missing.
     */
    @RequestMapping(value = "/dynamicList",method = RequestMethod.POST)
    @ResponseBody
    public Map<String,Object> dynamicList(@RequestParam("access_token") String accessToken) {
        //获取登陆信息
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        //获取当前用户
        usersService.getUserByUid(cashierLogin.getUid());
        // The response does not depend on the lookups above; every call that reaches this point
        // gets the same fail map.
        HashMap<String,Object> resultMap = new HashMap<String,Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "敬请期待！");
        return resultMap;
    }
}
