/*
 * Runs the WeChat entry flow for merchant users. `access` sends the browser to a WeChat OAuth
 * authorization URL whose callback is `redirect/{type}`. `redirectHtml` trades the returned code
 * for an openId, asks the user service whether that openId is bound, and redirects to a static
 * page chosen by type and binding state, with the openId in the query. `getCaptchaImage` returns a
 * captcha image and stores its lowercased text in Redis under a prefix-plus-openId key, which
 * WxMerchantUserController later reads and deletes. `getDownUrl` picks an app download redirect
 * from the User-Agent.
 */
package com.valratix.saledian.merchant.controller.wx;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IConfigService;
import com.valratix.saledian.merchant.core.facade.IWxMerchantUserService;
import com.google.code.kaptcha.Producer;
import com.google.common.collect.Maps;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import me.chanjar.weixin.common.exception.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.result.WxMpOAuth2AccessToken;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商户用户类
 *
 */
@Controller
@RequestMapping(value = "/wxMerchant")
public class WxMerchantController extends BaseController {

    /**
     * Source of the WxMpService that `access` and `redirectHtml` each fetch per request, one to
     * build the authorization URL and one to exchange the code.
     */
    @Resource
    private IConfigService configService;

    /**
     * Produces both the captcha text and the image drawn from that same text, so the stored value
     * always matches what the user sees.
     */
    @Resource
    private Producer captchaProducer;

    /**
     * Answers whether an openId is already bound, which decides the redirect target in
     * `redirectHtml`.
     */
    @Resource
    private IWxMerchantUserService wxMerchantUserService;

    /**
     * Holds captcha text keyed by a type prefix plus the openId.
     */
    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * 访问入口
     */
    @RequestMapping(value = "/r/{type}")
    public void access(@PathVariable("type") String type, HttpServletResponse response) {
        // Stays null only on the unknown-type branch, which returns before the value is used.
        String redirectUri = null;
        if (type.equals("binding")) {
            // The callback path repeats the type, so `redirectHtml` receives the same type; for
            // example "orders" gives WX_REDIRECT_URL + "/wxMerchant/redirect/orders".
            redirectUri = SaledianConstant.WX_REDIRECT_URL + "/wxMerchant/redirect/binding";
        } else if (type.equals("relieve")) {
            redirectUri = SaledianConstant.WX_REDIRECT_URL + "/wxMerchant/redirect/relieve";
        } else if (type.equals("orders")) {
            redirectUri = SaledianConstant.WX_REDIRECT_URL + "/wxMerchant/redirect/orders";
        } else {
            // An unknown type gets a JSON failure body and no redirect.
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            map.put("msg", "未知页面！");
            try {
                response.getWriter().write(JSON.toJSONString(map));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        WxMpService wxMpService = configService.getWxMpService();
        // The snsapi_base scope asks only for the openId, which is all `redirectHtml` reads; state
        // is passed as null, so the callback's state parameter carries nothing here.
        String url = wxMpService.oauth2buildAuthorizationUrl(redirectUri, "snsapi_base", null);
        try {
            response.sendRedirect(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重定向页面
     */
    @RequestMapping(value = "/redirect/{type}")
    public void redirectHtml(@RequestParam(value = "code", required = false) String code, @RequestParam(value = "state", required = false) String state, @PathVariable("type") String type, HttpServletResponse response) {
        // The map is prefilled with the failure result and reused by every error path below; only
        // the unknown-type path replaces the message.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        map.put("msg", "授权失败，请重试！");
        // A callback without a code gets the failure JSON before any WeChat call is made.
        if (CommonUtils.isEmpty(code)) {
            responseJsonStringForMap(response, map);
            return;
        }
        WxMpService wxMpService = configService.getWxMpService();
        WxMpOAuth2AccessToken wxMpOAuth2AccessToken;
        // Starts empty so that a WxErrorException during the exchange falls through to the empty
        // check below and yields the same failure response.
        String openId = "";
        try {
            wxMpOAuth2AccessToken = wxMpService.oauth2getAccessToken(code);
            openId = wxMpOAuth2AccessToken.getOpenId();
        } catch (WxErrorException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isEmpty(openId)) {
            responseJsonStringForMap(response, map);
            return;
        }
        // Binding state is queried once, before the type dispatch, so the lookup runs even for
        // unknown types.
        boolean binding = wxMerchantUserService.isBinding(openId);
        String url = "";
        // Bound users go to tips_01.html and unbound users go to index.html.
        if (type.equals("binding")) {
            if (binding) {
                url = SaledianConstant.WX_STATIC_URL + "/youdianWeixin/static/tips_01.html?openId=" + openId;
            } else {
                url = SaledianConstant.WX_STATIC_URL + "/youdianWeixin/static/index.html?openId=" + openId;
            }
            try {
                response.sendRedirect(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type.equals("relieve")) {
            // Unbinding and viewing orders both need an existing binding; unbound users go to
            // tips_02.html in both cases.
            if (!binding) {
                url = SaledianConstant.WX_STATIC_URL + "/youdianWeixin/static/tips_02.html?openId=" + openId;
            } else {
                url = SaledianConstant.WX_STATIC_URL + "/youdianWeixin/static/relieve.html?openId=" + openId;
            }
            try {
                response.sendRedirect(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type.equals("orders")) {
            if (!binding) {
                url = SaledianConstant.WX_STATIC_URL + "/youdianWeixin/static/tips_02.html?openId=" + openId;
            } else {
                url = SaledianConstant.WX_STATIC_URL + "/youdianWeixin/static/history.html?openId=" + openId;
            }
            try {
                response.sendRedirect(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Unknown type: the only case here that replaces the prefilled message.
            map.put("msg", "未知页面！");
            responseJsonStringForMap(response, map);
        }
    }

    /**
     * 获取验证码
     */
    @RequestMapping(value = "/captcha/{type}")
    public void getCaptchaImage(@RequestParam String openId, @PathVariable("type") String type, HttpServletResponse response) throws Exception {
        // Caching is disabled so every request shows a fresh image that matches the latest stored
        // text.
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        response.addHeader("Cache-Control", "post-check=0, pre-check=0");
        response.setHeader("Pragma", "no-cache");
        response.setContentType("image/jpeg");
        String capText = captchaProducer.createText();
        String key = null;
        // Any type other than "binding" uses the JB prefix, so this endpoint never rejects a type;
        // for example, openId "o1" with type "relieve" gives the key "SM_WX_JB_CODE" + "o1".
        if (type.equals("binding")) {
            key = "SM_WX_BD_CODE" + openId;
        } else {
            key = "SM_WX_JB_CODE" + openId;
        }
        // The text is stored lowercased, and WxMerchantUserController compares it with a
        // case-sensitive equals, so the submitted captcha must be lowercase. A new request
        // overwrites the previous value, and this call sets no expiry.
        redisTemplate.opsForValue().set(key, capText.toLowerCase());
        BufferedImage bi = captchaProducer.createImage(capText);
        ServletOutputStream out = response.getOutputStream();
        ImageIO.write(bi, "jpg", out);
        // The stream is closed in finally even if flushing fails.
        try {
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 获取下载app地址
     */
    @RequestMapping(value = "/getDown")
    public String getDownUrl(@RequestHeader(value = "User-Agent") String userAgent) {
        // Any User-Agent containing "Android" gets the Android link; every other agent gets the
        // iOS link.
        if (userAgent.indexOf("Android") != -1) {
            return "redirect:http://app-download.example/android";
        }
        return "redirect:https://app-download.example/ios";
    }

    /**
     * Writes the map as JSON and closes the writer; the redirectHtml error paths use it.
     */
    private void responseJsonStringForMap(HttpServletResponse response, HashMap<String, Object> map) {
        PrintWriter writer = null;
        try {
            writer = response.getWriter();
            writer.write(JSON.toJSONString(map));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

}
