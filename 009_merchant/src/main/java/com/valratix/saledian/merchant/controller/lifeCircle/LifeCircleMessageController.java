/*
 * Backs the life-circle message page: pushing a red packet message, listing the stores where a red
 * packet can be set, and listing the merchant's past pushes. Each handler loads the CashierLogin
 * stored in Redis under the access token and passes its token, plus the uid for pushes, to the
 * message or red packet service. The store list writes fastjson output straight to the servlet
 * response. The other two return maps that Spring serializes through @ResponseBody.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.LifeCircleUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMessageService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRedPacketService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈消息页面接口
 */
@Controller
@RequestMapping("/LifeCircle/Message")
public class LifeCircleMessageController extends BaseController {

    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private ILifeCircleMessageService messageService;

    @Resource
    private ILifeCircleRedPacketService lifeCircleRedPacketService;

    /**
     * 发送红包推送
     *
     * @param accessToken 凭证信息
     * @param money  红包金额
     * @param storeId  门店id
     * @param limitMoney  最低消费
     */
    @RequestMapping(value = "/redpacketPush", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> redpacketPush(@RequestParam("access_token") String accessToken,
                                                 @RequestParam("redpacket_money") BigDecimal money,
                                                 @RequestParam("store_id") Integer storeId,
                                                 @RequestParam(value = "limit_money", defaultValue = "0", required = false) BigDecimal limitMoney) {

        Maps.newHashMap();
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // limit_money defaults to 0 when omitted, and the token is passed on as a string together
        // with the cashier's uid.
        int result = messageService.addRedPacketMessage(money, limitMoney, storeId, cashierLogin.getToken().toString(), cashierLogin.getUid());

        // The service's int result is turned into the response map by
        // LifeCircleUtils.getPushResultByInt, so messages for each code are defined there.
        return LifeCircleUtils.getPushResultByInt(result);
    }

    /**
     * 获取本生活圈可以设置红包的门店信息
     *
     * @param accessToken 凭证信息
     */
    @RequestMapping(value = "/getCanAddRedpacketStoreList",method = RequestMethod.POST,produces = "application/json;charset=utf-8")
    public void getCanAddRedpacketStoreList(@RequestParam("access_token") String accessToken,
                                                            HttpServletResponse response) {
        HashMap<String,Object> returnMap = Maps.newHashMap();

        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        List<HashMap<String, Object>> list = lifeCircleRedPacketService.getHasRedpacketStore(cashierLogin.getToken().toString());
        // A null or empty list per CommonUtils.isEmpty gets the fail code and a
        // no-selectable-store message, then returns early.
        if (CommonUtils.isEmpty(list)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "没有可选择的商铺！");
            // The content type with charset is set before getWriter is called, since a servlet
            // writer takes its encoding at that moment.
            response.setContentType("application/json;charset=utf-8");
            try {
                response.getWriter().write(JSON.toJSONString(returnMap));
            } catch (IOException e) {
                // On an IOException the trace is only printed, and the client receives whatever
                // was written before the failure.
                e.printStackTrace();
            }
            return;
        }
        returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        returnMap.put("msg", "OK");
        returnMap.put("data", list);
        response.setContentType("application/json;charset=utf-8");
        try {
            response.getWriter().write(JSON.toJSONString(returnMap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取生活圈消息推送列表
     *
     * @param accessToken 凭证信息
     * @param page     页数
     * @param pageSize 页大小
     * @param version  版本信息
     */
    @RequestMapping(method = RequestMethod.POST, value = "/list")
    @ResponseBody
    public Object getMessage(@RequestParam("access_token") String accessToken,
                             @RequestParam(required = false, defaultValue = "1") Integer page,
                             @RequestParam(required = false, defaultValue = "15") Integer pageSize,
                             @RequestHeader String version) {
        Map<String, Object> resultMap = new HashMap<>();

        //生活圈本地化数据
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // Unlike the other handlers here, the token is parsed to an int for this service call,
        // which fails on a non-numeric token.
        List<HashMap<String, Object>> messages = messageService.getMessageList(Integer.valueOf(login.getToken()), page, pageSize);

        // An empty history is still a success, with an empty list under data so clients always
        // receive an array. The version header is required, so a request without it is rejected
        // before this method runs.
        if (!CommonUtils.isEmpty(messages)) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            resultMap.put("data", messages);
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "您还没有推送过消息");
            resultMap.put("data", new ArrayList<>());
        }
        return resultMap;
    }
}
