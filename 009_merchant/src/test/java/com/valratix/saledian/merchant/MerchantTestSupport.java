/*
 * Gives the merchant tests a Spring Boot context driven through MockMvc, with JDBC and Redis
 * access and helpers that sign requests the way the Android client does. A test usually calls
 * owner() to insert an account and then login(), which goes through call(), to get an access
 * token. It passes that token as a parameter to further call()s. call and callVersion compute the
 * signature themselves, while send takes a sign and nonce from the caller. Both paths end in
 * perform, which adds the shared header and parameters and parses the JSON body.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * What the merchant app's tests share: its own Spring context, calls signed as the cashier app signs them,
 * and an owner inserted into the database to log in with.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class MerchantTestSupport {

    /**
     * The same digest is stored in tp_users by owner() and sent as the password by login(), so the
     * plain text is never sent.
     */
    static final String PASSWORD = MD5.MD5Encode("secret-1");

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    /**
     * Tests read the login session from Redis with this, using the access token as the key.
     */
    @Autowired
    RedisTemplate<String, CashierLogin> redisTemplate;

    /** Calls as the Android app does: header clientSort, params signed with apb_nonce and sign. */
    JSONObject call(String url, String... kv) throws Exception {
        // A null version means callVersion adds no version header.
        return callVersion(null, url, kv);
    }

    /** As call(), with the app version header when version is not null. */
    JSONObject callVersion(String version, String url, String... kv) throws Exception {
        // The TreeMap sorts the lowercased keys, so the signature does not depend on the order of
        // the pairs; if two keys differ only in case, the later value wins. kv must hold key-value
        // pairs, and an odd length throws at kv[i + 1].
        Map<String, String> sorted = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            sorted.put(kv[i].toLowerCase(), kv[i + 1]);
        }
        StringBuilder sb = new StringBuilder();
        // The pairs are joined with no separator: ("username","a","password","p") gives
        // "password=pusername=a".
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v));
        // A fresh 32-character hex nonce for each call, sent as apb_nonce.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String key = "ANDROID_APP_KEY_PLACEHOLDER";
        // The digest covers the sorted pairs, the key, the nonce, a fixed source suffix and the
        // key again. A sign that does not match is answered with -403, as the bad-sign test shows.
        String sign = MD5.MD5Encode(sb + key + nonce + "&source=http://app.vendor.example" + key);
        MockHttpServletRequestBuilder req = post(url);
        if (version != null) {
            req.header("version", version);
        }
        // The parameters go out with their original key case, even though the signature used
        // lowercased keys.
        return perform(req, sign, nonce, kv);
    }

    /**
     * Sends the caller's sign and nonce unchanged, so tests can check how the server rejects a bad
     * signature.
     */
    JSONObject send(String url, String sign, String nonce, String... kv) throws Exception {
        return perform(post(url), sign, nonce, kv);
    }

    private JSONObject perform(MockHttpServletRequestBuilder req, String sign, String nonce, String... kv) throws Exception {
        req.header("clientSort", "android").param("apb_nonce", nonce).param("sign", sign);
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        // The body is decoded as UTF-8 so that the Chinese messages the tests compare come through
        // intact.
        return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** A life-circle owner with its official account; returns {username, token, uid}. */
    String[] owner(long vipSecondsFromNow) {
        // nanoTime keeps usernames distinct across calls and test classes.
        String username = "owner" + System.nanoTime();
        // The token falls in [100000, 999999999). Later steps use it to link tp_wxuser and the
        // order rows to this owner.
        String token = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 999999999));
        jdbc.update("INSERT INTO tp_user (companyname) VALUES ('测试公司')");
        // MAX(id) fetches the company row inserted just above, and the user row links to it
        // through belong.
        Integer belong = jdbc.queryForObject("SELECT MAX(id) FROM tp_user", Integer.class);
        // Platform 3 matches the platform parameter that login sends. createtime and viptime are
        // Unix seconds stored as strings, with viptime = now + vipSecondsFromNow, so owner(-60)
        // gives an account that expired a minute ago.
        jdbc.update("INSERT INTO tp_users (username, password, contact, status, platform, role_id, parent_id, store_id, belong, "
                + "users_header_pic, createtime, viptime) VALUES (?, ?, '13800000000', '1', 3, 0, 0, '', ?, '/h.png', ?, ?)",
                username, PASSWORD, belong, String.valueOf(now()), String.valueOf(now() + vipSecondsFromNow));
        // The generated id is read back through the unique username.
        Integer uid = jdbc.queryForObject("SELECT id FROM tp_users WHERE username = ?", Integer.class, username);
        jdbc.update("INSERT INTO tp_wxuser (uid, token, qrcode) VALUES (?, ?, '/qr.png')", uid, token);
        // [0] is the username, [1] the tp_wxuser token and [2] the uid as a string.
        return new String[]{username, token, uid.toString()};
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String login(String[] owner) throws Exception {
        JSONObject r = call("/LifeCircle/User/login", "username", owner[0], "password", PASSWORD, "platform", "3");
        // The whole response is the assertion message, so a failed login shows the server's
        // reason.
        assertEquals(200, r.getIntValue("result"), r.toJSONString());
        return r.getJSONObject("data").getString("access_token");
    }
}
