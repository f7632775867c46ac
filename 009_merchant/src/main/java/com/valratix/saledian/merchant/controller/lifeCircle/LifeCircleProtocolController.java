/*
 * Reports whether the user behind an access token has signed the current life-circle protocol. It
 * gets the CashierLogin from Redis, loads the Users record by uid, then fetches the protocol for
 * the user's sub-config id, falling back to id 0 when none is found. The user counts as signed
 * when isProtocol is 1 and their stored version equals the protocol's; otherwise the response
 * carries the protocol id, version and content URL for signing.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleProtocolService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleProtocol;
import com.valratix.saledian.merchant.model.Users;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** Description: 生活圈协议接口
 */
@Controller
@RequestMapping("/LifeCircle/Protocol")
public class LifeCircleProtocolController extends BaseController {

    @Resource
    private ILifeCircleProtocolService protocolService;

    @Resource
    private IUsersService usersService;

    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     *  获取协议签约信息
     * @param accessToken
     * @return
     */
    @RequestMapping(value = "/getProtocolInfo")
    @ResponseBody
    public Object  getProtocolInfo(@RequestParam("access_token") String accessToken, HttpServletRequest request){

        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        Integer uid = cashierLogin.getUid();
        Users user = usersService.getUserByUid(uid);
        Map<String, Object> resultMap = new HashMap<>();
        //获得协议信息
        LifeCircleProtocol lifeCircleProtocol = protocolService.getProtocolInfo(user.getSubConfigId());
        //若子类为空，则通过父类进行获取
        if(lifeCircleProtocol == null){
            // The checks below read this protocol's version, so config 0 must have a protocol
            // whenever the sub-config has none.
            lifeCircleProtocol = protocolService.getProtocolInfo(0);
        }
        // Filled and added to the response only in the unsigned branch.
        Map<String, Object> data = new HashMap<>();

        //已签约
        if(user.getIsProtocol() == 1 && user.getProtocolVersion().equals(lifeCircleProtocol.getProtocolVersion())){
            // The signed response carries status 1 and no data.
            resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("status",1);
            resultMap.put("msg","该版本已签约过");

        }
        //未签约
        if(user.getIsProtocol() == 0 || !user.getProtocolVersion().equals(lifeCircleProtocol.getProtocolVersion())){

            // Reached when isProtocol is 0 or the stored version differs; a user who signed an
            // older version must sign again, and the content path gets the LOCAL_URL prefix to
            // form the URL.
            data.put("protocolId",lifeCircleProtocol.getId());
            data.put("protocolVersion",lifeCircleProtocol.getProtocolVersion());
            data.put("protocolContent",SaledianConstant.LOCAL_URL+lifeCircleProtocol.getContent());
            resultMap.put("data",data);
            resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("status",0);
            resultMap.put("msg","请签约该协议");

        }

        // If isProtocol is neither 0 nor 1 while the versions match, neither branch runs and the
        // map is returned empty.
        return resultMap;

    }










}
