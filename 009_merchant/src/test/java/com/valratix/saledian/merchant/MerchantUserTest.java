/*
 * Tests the merchant login and the user's own endpoints end to end. Each test inserts a fresh
 * owner, logs in and then checks the JSON results together with the rows they leave in the
 * database or Redis. The checks cover session replacement on a second login, signing the protocol,
 * per-cashier sums of paid orders, the head image, the push id, logout, and the codes and messages
 * for rejected calls. Because every owner gets its own token, rows written by other tests never
 * enter these sums.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.MD5;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Login and the user's own jobs through the real controllers, filter and interceptors, against MariaDB and Redis.
 */
class MerchantUserTest extends MerchantTestSupport {

    @Test
    void loginGivesATokenThatLoadsTheProfile() throws Exception {
        // 86400 seconds keeps the account valid for a day.
        String[] owner = owner(86400);
        String accessToken = login(owner);
        JSONObject info = call("/LifeCircle/User/getUserInfo", "access_token", accessToken);
        assertEquals(200, info.getIntValue("result"));
        assertEquals(owner[0], info.getJSONObject("data").getString("username"));
        assertEquals(owner[1], info.getJSONObject("data").getString("token"));
        assertEquals("测试公司", info.getJSONObject("data").getString("companyname"));
        // The session in Redis, stored under the access token, carries the owner's tp_wxuser
        // token.
        assertEquals(owner[1], redisTemplate.opsForValue().get(accessToken).getToken());
        String again = login(owner);
        // The second login replaced the session, so the first access token now gets -402 and only
        // the newest one works.
        assertEquals(-402, call("/LifeCircle/User/getUserInfo", "access_token", accessToken).getIntValue("result"));
        assertEquals(200, call("/LifeCircle/User/getUserInfo", "access_token", again).getIntValue("result"));
    }

    @Test
    void protocolIsOfferedUntilSigned() throws Exception {
        String accessToken = login(owner(86400));
        JSONObject offer = call("/LifeCircle/Protocol/getProtocolInfo", "access_token", accessToken);
        assertEquals(0, offer.getIntValue("status"));
        // The version is taken from the offer, so setProtocol signs the version that is currently
        // offered.
        String version = offer.getJSONObject("data").getString("protocolVersion");
        assertEquals(200, call("/LifeCircle/User/setProtocol", "access_token", accessToken, "protocolId", "0",
                "protocolVersion", version).getIntValue("result"));
        // After signing, the status goes from 0 to 1.
        assertEquals(1, call("/LifeCircle/Protocol/getProtocolInfo", "access_token", accessToken).getIntValue("status"));
    }

    @Test
    void subAccountDataSumsPaidOrdersOfTheDay() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        // With cashiers 1, 1, 2 and order i == 1 left unpaid, the paid orders are cashier 1's
        // first order and cashier 2's order.
        String[] cashier = {"1", "1", "2"};
        for (int i = 0; i < 3; i++) {
            jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, cashier_id, pay_status, order_price, order_sumprice, pay_time) "
                    + "VALUES (?, ?, ?, ?, 10.00, 9.50, ?)", "S" + System.nanoTime(), owner[1], cashier[i], i == 1 ? 0 : 1, now());
        }
        // The same ISO date for start and end limits the range to today, which contains pay_time =
        // now().
        String today = LocalDate.now().toString();
        JSONObject all = call("/LifeCircle/User/SubAccountOfData", "access_token", accessToken, "startTime", today, "endTime", today)
                .getJSONObject("data");
        assertEquals(2, all.getIntValue("orderCount"));
        // Only the two paid orders count: 2 × 9.50 order_sumprice = 19.00. The unpaid one is left
        // out.
        assertEquals("19.00", all.getBigDecimal("realIncome").toString());
        JSONObject one = call("/LifeCircle/User/SubAccountOfData", "access_token", accessToken, "startTime", today, "endTime", today,
                "cashierId", "2").getJSONObject("data");
        // Filtering on cashier 2 leaves the single order i = 2, whose order_price is 10.00.
        assertEquals("10.00", one.getBigDecimal("orderMoney").toString());
    }

    @Test
    void headImageJpushIdAndLogout() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        JSONObject head = call("/LifeCircle/User/updateHeadImage", "access_token", accessToken, "headImgUrl", "u/1.png");
        assertEquals(200, head.getIntValue("result"));
        // The relative path "u/1.png" is stored with a leading slash as "/u/1.png".
        assertEquals("/u/1.png", jdbc.queryForObject("SELECT users_header_pic FROM tp_users WHERE id = ?", String.class, owner[2]));
        assertEquals(200, call("/login/updateJpushId", "access_token", accessToken, "jpushId", "reg-1").getIntValue("result"));
        // The jpushId is stored as registrationid on the owner's tp_lifecircle_login row.
        assertEquals("reg-1", jdbc.queryForObject("SELECT registrationid FROM tp_lifecircle_login WHERE uid = ?", String.class, owner[2]));
        assertEquals(200, call("/login/loginOut", "access_token", accessToken).getIntValue("result"));
        // Logout sets registrationid to NULL; the row stays, so queryForObject returns null
        // instead of throwing.
        assertNull(jdbc.queryForObject("SELECT registrationid FROM tp_lifecircle_login WHERE uid = ?", String.class, owner[2]));
    }

    @Test
    void refusesBadSignBadPasswordExpiredAccountAndUnknownToken() throws Exception {
        String[] owner = owner(86400);
        // The sign and nonce are digests of arbitrary strings, so the signature check refuses the
        // call before the credentials are looked at.
        JSONObject badSign = send("/LifeCircle/User/login", MD5.MD5Encode("x"), MD5.MD5Encode("y"),
                "username", owner[0], "password", PASSWORD, "platform", "3");
        assertEquals(-403, badSign.getIntValue("result"));
        JSONObject badPassword = call("/LifeCircle/User/login", "username", owner[0], "password", MD5.MD5Encode("wrong"), "platform", "3");
        // A wrong password is recognised by its message, not by a code.
        assertEquals("密码错误", badPassword.getString("msg"));
        // owner(-60) is an account whose viptime has passed, and login answers it with -213.
        JSONObject expired = call("/LifeCircle/User/login", "username", owner(-60)[0], "password", PASSWORD, "platform", "3");
        assertEquals(-213, expired.getIntValue("result"));
        JSONObject unknown = call("/LifeCircle/User/getUserInfo", "access_token", MD5.MD5Encode("made-up"));
        // A token that was never issued gets the same -402 as one replaced by a later login.
        assertEquals(-402, unknown.getIntValue("result"));
    }
}
