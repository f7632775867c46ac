/*
 * Binds an openId to a merchant account, or unbinds it, after checking the captcha that
 * WxMerchantController.getCaptchaImage stored in Redis. The path type picks both the Redis key
 * prefix and the mode flag passed to accountManage. The captcha key is deleted once it matches,
 * and the service's result map is written with the callback through FSUtils.
 */
package com.valratix.saledian.merchant.controller.wx;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IWxMerchantUserService;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 微信商户用户类
 *
 */
@Controller
@RequestMapping(value = "/wxMerchant/user")
public class WxMerchantUserController extends BaseController {

    /**
     * Performs the actual bind or unbind through accountManage.
     */
    @Resource
    private IWxMerchantUserService saleDianWXService;

    /**
     * Reads and deletes the captcha text stored by WxMerchantController.
     */
    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * 用户信息管理
     */
    @RequestMapping(value = "/{type}")
    public void user(@RequestParam String openId, @RequestParam String userName, @RequestParam String password,
                     @RequestParam String captcha, @RequestParam String callback, @PathVariable("type") String type, HttpServletResponse response) throws IOException {
        PrintWriter writer = response.getWriter();
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        // Defaults to binding; only the relieve branch turns it off.
        boolean isBinding = true;
        String key = "";
        if (type.equals("binding")) {
            // The prefixes must match those used in getCaptchaImage: "binding" uses BD, and
            // everything else there uses JB.
            key = "SM_WX_BD_CODE" + openId;
        } else if (type.equals("relieve")) {
            key = "SM_WX_JB_CODE" + openId;
            isBinding = false;
        } else {
            map.put("msg", "未知页面！");
            FSUtils.responJson(writer, callback, map);
            return;
        }
        // A missing key and a mismatch give the same error. The comparison is case-sensitive
        // against the stored lowercase text, so "AbC" fails when "abc" is stored.
        String s = redisTemplate.opsForValue().get(key);
        if (CommonUtils.isEmpty(s) || !captcha.equals(s)) {
            map.put("msg", "验证码错误或已失效！");
            FSUtils.responJson(writer, callback, map);
            return;
        }
        // The key is deleted only after a match, so each captcha works once, while a wrong guess
        // leaves it valid for another try.
        redisTemplate.delete(key);
        // The two branches differ only in the mode flag passed to accountManage.
        if (isBinding) {
            map = saleDianWXService.accountManage(userName, password, openId, true);
            FSUtils.responJson(writer, callback, map);
            return;
        } else {
            map = saleDianWXService.accountManage(userName, password, openId, false);
            FSUtils.responJson(writer, callback, map);
            return;
        }
    }

}
