/*
 * Exposes the /push endpoints, which fall into two groups. Backend callbacks (jpush, sysNotice,
 * meassageStatusChange) are admitted only when their key parameter equals
 * SaledianConstant.PHP_PUSH_KEY, and then ask PushService to send a push. Client calls carry an
 * access_token, which is used as a Redis key to load the CashierLogin saved for that session. The
 * login's uid or shop token then selects whose push settings or push store list is read or changed
 * through PushService, ILifeCircleStoreService or ILifeCirclePushService. Replies are maps holding
 * result and msg, plus data where there is something to return.
 */
package com.valratix.saledian.merchant.controller;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePushService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.core.impl.PushService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 推送接口
 */
@Controller
@RequestMapping("/push")
public class PushController extends BaseController {

    @Resource
    private PushService pushService;

    /**
     * Holds each signed-in cashier's CashierLogin under its access token; every client endpoint
     * here reads it before doing anything else.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private ILifeCircleStoreService lifeCircleStoreService;

    @Resource
    private ILifeCirclePushService lifeCirclePushService;

    /**
     * Picks the push by type: 1, the default when type is absent, calls pushMessage, and 2 calls
     * pushLifeCircleCashMessage for the order number. On success the service's map is returned as
     * the whole reply without wrapping, so its shape comes from PushService rather than from this
     * controller.
     */
    @RequestMapping("/jpush")
    @ResponseBody
    public Map<String, Object> jpuch(@RequestParam String orderNo,
                                     @RequestParam String key,
                                     @RequestParam(defaultValue = "1", required = false) Integer type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // key is a required parameter, so it is never null here. Any value other than PHP_PUSH_KEY
        // ends the call with a no-permission reply before a push is tried.
        boolean flag = key.equals(SaledianConstant.PHP_PUSH_KEY);
        if (flag == false) {
            hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            hashMap.put("msg", "无权限");
            return hashMap;
        }
        // This empty map is replaced in both accepted branches; the else branch returns its own
        // failure reply instead.
        Map<String, Object> pushMessage = new HashMap<>();
        if (1 == type) {
            pushMessage = pushService.pushMessage(orderNo);
        } else if (2 == type) {
            pushMessage = pushService.pushLifeCircleCashMessage(orderNo);
        } else {
            hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            hashMap.put("msg", "无效类型！");
            return hashMap;
        }

        return pushMessage;
    }

    /**
     * 获取推送配置
     *
     * @param accessToken 票据
     * @return
     */
    @RequestMapping("/getPushConfig")
    @ResponseBody
    public Map<String, Object> getPushConfig(@RequestParam("access_token") String accessToken) {
        // The access token itself is the Redis key. The config is then fetched by the login's uid
        // together with the string form of its shop token.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        hashMap.put("msg", "OK!");
        hashMap.put("data", pushService.getPushConfig(cashierLogin.getUid(), cashierLogin.getToken().toString()));
        return hashMap;
    }

    /**
     * 修改是否推送语音提示
     *
     * @param accessToken 票据
     * @param val         0关闭提示， 1开启提示
     * @return
     */
    @RequestMapping("/updateVoicePush")
    @ResponseBody
    public Map<String, Object> getPushConfig(@RequestParam("access_token") String accessToken, @RequestParam Integer val) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> hashMap = new HashMap<>();
        // The reply follows the boolean the service returns: true gives the success code and false
        // gives the failure code.
        if (pushService.updateYYPushConfig(cashierLogin.getUid(), val)) {
            hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            hashMap.put("msg", "OK!");
        } else {
            hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            hashMap.put("msg", "修改语音设置失败！");
        }
        return hashMap;
    }

    /**
     * 修改是否打开电子面单
     *
     * @param accessToken 票据
     * @param val         0关闭提示， 1开启提示
     * @return
     */
    @RequestMapping("/updateEmsPush")
    @ResponseBody
    public Map<String, Object> updateEmsPushConfig(@RequestParam("access_token") String accessToken, @RequestParam Integer val) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> hashMap = new HashMap<>();
        // Follows the same flow as the voice switch, but val goes to updateEmsPushConfig for the
        // electronic waybill setting and is not range-checked here.
        if (pushService.updateEmsPushConfig(cashierLogin.getUid(), val)) {
            hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            hashMap.put("msg", "OK!");
        } else {
            hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            hashMap.put("msg", "修改语音设置失败！");
        }
        return hashMap;
    }

    /**
     * Backend callback that pushes a system notice by id once the shared key matches. The
     * service's boolean decides between a success reply and a push-failed reply.
     */
    @RequestMapping("/sysNotice")
    @ResponseBody
    public Object pushSysNotice(@RequestParam(value = "sysNoticeId", required = true) Integer sysNoticeId,
                                @RequestParam(value = "key", required = true) String key) {

        HashMap<String, Object> result = new HashMap<>();

        boolean flag = key.equals(SaledianConstant.PHP_PUSH_KEY);
        if (flag == false) {
            result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            result.put("msg", "无权限");
            return result;
        }


        boolean pushResult = pushService.pushSysNotice(sysNoticeId);

        if (pushResult) {
            result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            result.put("msg", "请求成功");
        } else {
            result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            result.put("msg", "推送失败");
        }

        return result;
    }

    /**
     * 获取推送店铺配置
     *
     * @param accessToken
     * @param response
     */
    @RequestMapping(method = RequestMethod.POST, value = "/getPushStores")
    public void getPushStores(@RequestParam(value = "access_token") String accessToken,
                              HttpServletResponse response) {
        // Set before the writer is obtained so the JSON is encoded and labelled as UTF-8. This
        // method has no @ResponseBody and returns void, so the response body is only what is
        // written below.
        response.setContentType("text/json;charset=utf-8");
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);

        // Stores are looked up by the login's shop token rather than by its uid.
        List<HashMap<String, Object>> pushStoreList = lifeCircleStoreService.getPushStoreList(cashierLogin.getToken().toString());
        HashMap<String, Object> result = Maps.newHashMap();
        result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg", "OK");
        result.put("data", pushStoreList);
        try {
            // The map is serialized with fastjson. An IOException from the writer is only printed,
            // and the method returns normally.
            response.getWriter().write(JSON.toJSONString(result));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @RequestMapping(method = RequestMethod.POST, value = "/addPushStore")
    @ResponseBody
    public Map<String, Object> addPushStore(@RequestParam(value = "access_token") String accessToken,
                                            @RequestParam String stores) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // The stores string is passed to the service exactly as received, so its format is decided
        // there. The shop token, not the uid, selects which push store setting is updated.
        boolean flag = lifeCirclePushService.updatePushStoreByToken(stores, cashierLogin.getToken().toString());

        Map<String, Object> result = Maps.newHashMap();
        if (flag) {
            result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            result.put("msg", "修改推送店铺成功！");
        } else {
            result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            result.put("msg", "修改推送店铺失败！");
        }
        return result;
    }

    /**
     * Backend callback for a message status change: after the key check, messagePassPush is called
     * with the message id, and its boolean picks the reply.
     */
    @RequestMapping("/meassageStatusChange")
    @ResponseBody
    public Object meassageStatusChange(@RequestParam(value = "messageId", required = true) Integer messageId,
                                       @RequestParam(value = "key", required = true) String key) {

        HashMap<String, Object> result = new HashMap<>();

        boolean flag = key.equals(SaledianConstant.PHP_PUSH_KEY);
        if (flag == false) {
            result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            result.put("msg", "无权限");
            return result;
        }


        boolean pushResult = pushService.messagePassPush(messageId);

        if (pushResult) {
            result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            result.put("msg", "请求成功");
        } else {
            result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            result.put("msg", "推送失败");
        }

        return result;
    }
}
