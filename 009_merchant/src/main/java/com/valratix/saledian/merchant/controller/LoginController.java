/*
 * Handles cashier sign-out and the update of the device's JPush registration id. loginOut hands
 * the access token to ILoginService and reports the boolean outcome. updateJpushId reads the
 * session from Redis first. If the stored registration id differs from the new one, it pushes a
 * re-login notice to the old device, then saves the new id and the platform code through
 * IUsersService.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.JPushUtil;
import com.valratix.saledian.merchant.core.facade.ILoginService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.util.TextUtils;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/login")
public class LoginController extends BaseController {
    /**
     * Access token to CashierLogin sessions; the stored registration id and platform let the code
     * reach the previously used device.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private ILoginService loginService;

    @Resource
    private IUsersService usersService;

    /**
     * 退出
     */
    @RequestMapping("/loginOut")
    @ResponseBody
    public Map<String, Object> loginOut(
            @RequestParam("access_token") String accessToken
    ) {
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "注销失败！");
        // Sign-out success depends only on the service's boolean; the failure defaults above stay
        // in place when it returns false.
        boolean loginOut = loginService.loginOut(accessToken);
        if (loginOut) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "注销成功！");
        }
        return resultMap;
    }

    /**
     * 更新jpushID
     */
    @RequestMapping("/updateJpushId")
    @ResponseBody
    public Map<String, Object> updateJpushId(
            @RequestParam("access_token") String accessToken,
            @RequestParam String jpushId,
            @RequestHeader String clientSort
    ) {
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        //jpushId 不为空且与 redis 里的不同时，通知上一台设备重新登陆
        if (login != null && !TextUtils.isEmpty(login.getRegistrationid()) && !TextUtils.isEmpty(jpushId) && !login.getRegistrationid().equals(jpushId)) {
            HashMap<String, String> jMap = Maps.newHashMap();
            jMap.put("type", "10004");
            jMap.put("msg", "您的账号可能在另一台设备上登陆，请重新登陆");
            List<String> registrationIds = new ArrayList<>();
            registrationIds.add(login.getRegistrationid());
            // The push goes to the old registration id only, using the platform stored in the
            // session, so it reaches the old device rather than the one making this request.
            new JPushUtil().sendJpushM(registrationIds, "您的账号可能在另一台设备上登陆，请重新登陆", jMap, login.getPlatform().intValue());
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "修改jpushId失败！");
        // Any clientSort other than exactly "ios" is stored as platform 1; "ios" maps to 2. The
        // header is required, so a missing header is rejected before this line.
        Integer platform = 1;
        if (clientSort.equals("ios")) {
            platform = 2;
        }
        // The uid comes from the Redis session, so this update relies on the token resolving to a
        // login even when the push branch was skipped.
        boolean flag = usersService.updateJpushRegisterId(login.getUid(), jpushId, platform);
        if (flag) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "修改成功！");
        }
        return resultMap;
    }
}
