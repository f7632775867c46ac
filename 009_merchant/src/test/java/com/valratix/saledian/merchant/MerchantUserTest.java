package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Login and the user's own jobs through the real controllers, filter and interceptors, against MariaDB and Redis.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MerchantUserTest {

    static final String PASSWORD = MD5.MD5Encode("secret-1");

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    RedisTemplate<String, CashierLogin> redisTemplate;

    /** Calls as the Android app does: header clientSort, params signed with apb_nonce and sign. */
    JSONObject call(String url, String... kv) throws Exception {
        Map<String, String> sorted = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            sorted.put(kv[i].toLowerCase(), kv[i + 1]);
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String key = "ANDROID_APP_KEY_PLACEHOLDER";
        String sign = MD5.MD5Encode(sb + key + nonce + "&source=http://app.vendor.example" + key);
        return send(url, sign, nonce, kv);
    }

    JSONObject send(String url, String sign, String nonce, String... kv) throws Exception {
        MockHttpServletRequestBuilder req = post(url).header("clientSort", "android")
                .param("apb_nonce", nonce).param("sign", sign);
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** A life-circle owner with its official account; returns {username, token, uid}. */
    String[] owner(long vipSecondsFromNow) {
        String username = "owner" + System.nanoTime();
        String token = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 999999999));
        jdbc.update("INSERT INTO tp_user (companyname) VALUES ('测试公司')");
        Integer belong = jdbc.queryForObject("SELECT MAX(id) FROM tp_user", Integer.class);
        jdbc.update("INSERT INTO tp_users (username, password, contact, status, platform, role_id, parent_id, store_id, belong, "
                + "users_header_pic, createtime, viptime) VALUES (?, ?, '13800000000', '1', 3, 0, 0, '', ?, '/h.png', ?, ?)",
                username, PASSWORD, belong, String.valueOf(now()), String.valueOf(now() + vipSecondsFromNow));
        Integer uid = jdbc.queryForObject("SELECT id FROM tp_users WHERE username = ?", Integer.class, username);
        jdbc.update("INSERT INTO tp_wxuser (uid, token, qrcode) VALUES (?, ?, '/qr.png')", uid, token);
        return new String[]{username, token, uid.toString()};
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String login(String[] owner) throws Exception {
        JSONObject r = call("/LifeCircle/User/login", "username", owner[0], "password", PASSWORD, "platform", "3");
        assertEquals(200, r.getIntValue("result"), r.toJSONString());
        return r.getJSONObject("data").getString("access_token");
    }

    @Test
    void loginGivesATokenThatLoadsTheProfile() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        JSONObject info = call("/LifeCircle/User/getUserInfo", "access_token", accessToken);
        assertEquals(200, info.getIntValue("result"));
        assertEquals(owner[0], info.getJSONObject("data").getString("username"));
        assertEquals(owner[1], info.getJSONObject("data").getString("token"));
        assertEquals("测试公司", info.getJSONObject("data").getString("companyname"));
        assertEquals(owner[1], redisTemplate.opsForValue().get(accessToken).getToken());
        String again = login(owner);
        assertEquals(-402, call("/LifeCircle/User/getUserInfo", "access_token", accessToken).getIntValue("result"));
        assertEquals(200, call("/LifeCircle/User/getUserInfo", "access_token", again).getIntValue("result"));
    }

    @Test
    void protocolIsOfferedUntilSigned() throws Exception {
        jdbc.update("INSERT IGNORE INTO tp_lifecircle_protocol (id, protocol_version, content) VALUES (0, '2.1', '/p.html')");
        String accessToken = login(owner(86400));
        JSONObject offer = call("/LifeCircle/Protocol/getProtocolInfo", "access_token", accessToken);
        assertEquals(0, offer.getIntValue("status"));
        String version = offer.getJSONObject("data").getString("protocolVersion");
        assertEquals(200, call("/LifeCircle/User/setProtocol", "access_token", accessToken, "protocolId", "0",
                "protocolVersion", version).getIntValue("result"));
        assertEquals(1, call("/LifeCircle/Protocol/getProtocolInfo", "access_token", accessToken).getIntValue("status"));
    }

    @Test
    void subAccountDataSumsPaidOrdersOfTheDay() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        String[] cashier = {"1", "1", "2"};
        for (int i = 0; i < 3; i++) {
            jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, cashier_id, pay_status, order_price, order_sumprice, pay_time) "
                    + "VALUES (?, ?, ?, ?, 10.00, 9.50, ?)", "S" + System.nanoTime(), owner[1], cashier[i], i == 1 ? 0 : 1, now());
        }
        String today = LocalDate.now().toString();
        JSONObject all = call("/LifeCircle/User/SubAccountOfData", "access_token", accessToken, "startTime", today, "endTime", today)
                .getJSONObject("data");
        assertEquals(2, all.getIntValue("orderCount"));
        assertEquals("19.00", all.getBigDecimal("realIncome").toString());
        JSONObject one = call("/LifeCircle/User/SubAccountOfData", "access_token", accessToken, "startTime", today, "endTime", today,
                "cashierId", "2").getJSONObject("data");
        assertEquals("10.00", one.getBigDecimal("orderMoney").toString());
    }

    @Test
    void headImageJpushIdAndLogout() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        JSONObject head = call("/LifeCircle/User/updateHeadImage", "access_token", accessToken, "headImgUrl", "u/1.png");
        assertEquals(200, head.getIntValue("result"));
        assertEquals("/u/1.png", jdbc.queryForObject("SELECT users_header_pic FROM tp_users WHERE id = ?", String.class, owner[2]));
        assertEquals(200, call("/login/updateJpushId", "access_token", accessToken, "jpushId", "reg-1").getIntValue("result"));
        assertEquals("reg-1", jdbc.queryForObject("SELECT registrationid FROM tp_lifecircle_login WHERE uid = ?", String.class, owner[2]));
        assertEquals(200, call("/login/loginOut", "access_token", accessToken).getIntValue("result"));
        assertNull(jdbc.queryForObject("SELECT registrationid FROM tp_lifecircle_login WHERE uid = ?", String.class, owner[2]));
    }

    @Test
    void refusesBadSignBadPasswordExpiredAccountAndUnknownToken() throws Exception {
        String[] owner = owner(86400);
        JSONObject badSign = send("/LifeCircle/User/login", MD5.MD5Encode("x"), MD5.MD5Encode("y"),
                "username", owner[0], "password", PASSWORD, "platform", "3");
        assertEquals(-403, badSign.getIntValue("result"));
        JSONObject badPassword = call("/LifeCircle/User/login", "username", owner[0], "password", MD5.MD5Encode("wrong"), "platform", "3");
        assertEquals("密码错误", badPassword.getString("msg"));
        JSONObject expired = call("/LifeCircle/User/login", "username", owner(-60)[0], "password", PASSWORD, "platform", "3");
        assertEquals(-213, expired.getIntValue("result"));
        JSONObject unknown = call("/LifeCircle/User/getUserInfo", "access_token", MD5.MD5Encode("made-up"));
        assertEquals(-402, unknown.getIntValue("result"));
    }
}
