/*
 * Drives the WeChat official-account pages through MockMvc, while the WeChat authorisation
 * endpoint is served by the local server that PaymentSystems.start() brings up. authorise()
 * follows the OAuth redirect chain by hand: page, authorise URL, local server, code, and the
 * page's redirect handler. jsonp() strips the callback wrapper from the JSON answers. The binding
 * test runs the whole flow: an unbound openId is refused, the captcha answer is read from Redis, a
 * wrong captcha fails, binding succeeds, the redirects change, and only paid orders are listed.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The WeChat official-account pages through the real controllers: web authorisation against the WeChat
 * stand-in, the captcha kept in Redis, binding an owner's account to the openId and listing its orders.
 */
class MerchantWxPageTest extends MerchantTestSupport {

    @BeforeAll
    static void outsideSystems() throws Exception {
        // Runs once before the class. start() only starts what is not already listening, so
        // calling it from several test classes does no harm.
        PaymentSystems.start();
    }

    MockHttpServletResponse page(MockHttpServletRequestBuilder req) throws Exception {
        // MockMvc does not follow redirects, so callers read the Location with getRedirectedUrl().
        return mvc.perform(req).andReturn().getResponse();
    }

    /**
     * Opens /wxMerchant/r/{type} as the WeChat user, who agrees on WeChat's page (the stand-in's) and comes back
     * with the code: where the page then sends the user.
     */
    String authorise(String type, String user) throws Exception {
        String authorize = page(get("/wxMerchant/r/" + type)).getRedirectedUrl();
        assertTrue(authorize.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid="), authorize);
        // Points the authorise URL at the local server, drops the fragment and adds user to say
        // which WeChat user agrees. PaymentSystems.get returns the redirect target without
        // following it.
        String back = PaymentSystems.get(authorize.replace("https://open.weixin.qq.com", "http://127.0.0.1:9112")
                .replace("#wechat_redirect", "") + "&user=" + user);
        assertTrue(back.startsWith("http://127.0.0.1:8083/wxMerchant/redirect/" + type + "?code="), back);
        // The +5 skips "code=", and the code ends where "&state" begins, so state must follow code
        // in the URL.
        String code = back.substring(back.indexOf("code=") + 5, back.indexOf("&state"));
        // Hands the code to the page's redirect handler and returns where that handler sends the
        // user.
        return page(get("/wxMerchant/redirect/" + type).param("code", code)).getRedirectedUrl();
    }

    JSONObject jsonp(MockHttpServletRequestBuilder req) throws Exception {
        // callback=cb makes the page answer as "cb({...})".
        String body = page(req.param("callback", "cb")).getContentAsString(StandardCharsets.UTF_8);
        assertTrue(body.startsWith("cb("), body);
        // substring(3, length - 1) strips "cb(" and the closing parenthesis.
        return JSON.parseObject(body.substring(3, body.length() - 1));
    }

    @Test
    void boundOpenIdListsTheOwnersOrders() throws Exception {
        String[] owner = owner(86400);
        // A fresh WeChat user gets an openId that no account is bound to yet.
        String user = "u" + System.nanoTime();
        String index = authorise("binding", user);
        assertTrue(index.startsWith("http://127.0.0.1:9110/youdianWeixin/static/index.html?openId="), index);
        // The +7 skips "openId=", and the openId runs to the end of the URL.
        String openId = index.substring(index.indexOf("openId=") + 7);
        // The same order list is refused until the openId is bound.
        assertEquals("帐号尚未绑定！", jsonp(get("/wxMerchant/order/orderList").param("page", "1").param("openId", openId)).getString("msg"));

        MockHttpServletResponse captcha = page(get("/wxMerchant/captcha/binding").param("openId", openId));
        assertTrue(captcha.getContentType().startsWith("image/jpeg"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(captcha.getContentAsByteArray()));
        // Decoding the bytes checks that the response is a real JPEG, not just the header.
        assertTrue(image.getWidth() > 0);
        @SuppressWarnings({"unchecked", "rawtypes"})
        String text = (String) ((org.springframework.data.redis.core.RedisTemplate) redisTemplate).opsForValue().get("SM_WX_BD_CODE" + openId);
        JSONObject wrong = jsonp(get("/wxMerchant/user/binding").param("openId", openId).param("userName", owner[0])
                .param("password", PASSWORD).param("captcha", text + "x"));
        assertEquals("验证码错误或已失效！", wrong.getString("msg"));
        JSONObject bound = jsonp(get("/wxMerchant/user/binding").param("openId", openId).param("userName", owner[0])
                .param("password", PASSWORD).param("captcha", text));
        assertEquals(200, bound.getIntValue("result"), bound.toJSONString());
        // Once the account is bound, the same WeChat user is sent to the tips page for binding and
        // to the history page for orders.
        assertTrue(authorise("binding", user).contains("/tips_01.html?openId=" + openId));
        assertTrue(authorise("orders", user).contains("/history.html?openId=" + openId));

        for (int paid = 0; paid < 2; paid++) {
            // paid takes the values 0 and 1, giving one unpaid and one paid order of 18.80 on the
            // owner's token.
            jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, store_id, type, pay_type, pay_status, order_sumprice, pay_time) "
                    + "VALUES (?, ?, 1, 3, 1, ?, 18.80, ?)", "W" + System.nanoTime(), owner[1], paid, now());
        }
        JSONObject orders = jsonp(get("/wxMerchant/order/orderList").param("page", "1").param("openId", openId));
        assertEquals(1, orders.getJSONArray("data").size(), orders.toJSONString());
        // Only the paid order is listed, and its money is shown with a plus sign.
        assertEquals("+18.80", orders.getJSONArray("data").getJSONObject(0).getString("money"));
    }

    @Test
    void downloadLinkFollowsThePhone() throws Exception {
        assertEquals("http://app-download.example/android",
                page(get("/wxMerchant/getDown").header("User-Agent", "Mozilla/5.0 (Linux; Android 9)")).getRedirectedUrl());
        assertEquals("https://app-download.example/ios", page(get("/wxMerchant/getDown").header("User-Agent", "iPhone")).getRedirectedUrl());
    }
}
