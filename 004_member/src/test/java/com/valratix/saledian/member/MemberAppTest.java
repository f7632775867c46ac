/*
 * Exercises each member app endpoint through MockMvc with requests signed the way the android
 * client signs them, then checks the replies and the rows written to the database. Before all
 * tests, startOthers starts the bank front end and the payment, push and SMS servers on ports 9101
 * to 9104. It also makes sure the bank gateway jar runs on 8081, which Member needs to register at
 * the bank. Each test builds fresh Member objects, whose constructor inserts a user, merchant,
 * card template, store and card, registers the bank sub-account and logs in. Member.call then adds
 * the accessToken to every request.
 */
package com.valratix.saledian.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.MD5;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import stubs.Apps;
import stubs.BankFrontEnd;
import stubs.JPush;
import stubs.Sms;
import stubs.Stubs;
import stubs.WxPay;

/**
 * Each job of the member app through its real controllers, against MariaDB, Redis, the bank gateway
 * app (its jar) and the stand-ins for the bank front end, WeChat pay, JPush and the SMS sender.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MemberAppTest {

    /**
     * Static, so the tests can read every push and SMS these servers received during the class.
     */
    static final JPush JPUSH = new JPush();
    static final Sms SMS = new Sms();
    /**
     * The tests store and send only the MD5 of the password, never the plain text.
     */
    static final String PASSWORD = MD5.MD5Encode("123456");

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @BeforeAll
    static void startOthers() throws Exception {
        // The bank front end starts with 1000000.00 on the platform.
        new BankFrontEnd(new BigDecimal("1000000.00")).start(9101);
        new WxPay(Stubs.WX_MCH_KEYS).start(9102);
        JPUSH.start(9103);
        SMS.start(9104);
        // When a datasource URL is set, it is passed on so the gateway uses the same database as
        // this test.
        String db = System.getProperty("spring.datasource.url");
        // The gateway jar must already be built under 002_controller/target.
        Apps.ensureRunning("../002_controller/target/002_controller-1.0.jar", 8081,
                db == null ? new String[0] : new String[]{"spring.datasource.url=" + db});
    }

    /** A member with a card (balance 0) at a new merchant that has one store and a bank sub-account. */
    class Member {
        /**
         * A random 8-digit number after 139 gives an 11-digit phone from 13910000000 to
         * 13999999999.
         */
        final String phone = "139" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
        /**
         * One random 8-digit number serves as the merchant token, the merchant uid and the card
         * number suffix, so a single value links all of the merchant's rows.
         */
        final String token = String.valueOf(10000000 + ThreadLocalRandom.current().nextInt(90000000));
        final int merchantUid = Integer.parseInt(token);
        final String cardNo = "C" + token;
        int userId;
        int storeId;
        String accessToken;

        Member() throws Exception {
            jdbc.update("insert into tp_lifecircle_user (phone, password, openid) values (?, ?, ?)", phone, PASSWORD, "o" + phone);
            userId = jdbc.queryForObject("select id from tp_lifecircle_user where phone = ?", Integer.class, phone);
            jdbc.update("insert into tp_users (id, company, belong) values (?, '示例商贸', 0)", merchantUid);
            jdbc.update("insert into tp_lifecircle_mcard_tpl (token, uid, title, color, logo_url) values (?, ?, ?, '#333', '/logo.png')",
                    token, merchantUid, "卡" + token);
            // The first store is online at (121.61, 38.91), 0.01 degree in each axis from the
            // point the store test queries.
            storeId = store("人民路店", "121.610000", "38.910000", 1);
            // The card row takes its tpl_id from the template just inserted, found by token.
            jdbc.update("insert into tp_lifecircle_member_card (user_id, uid, token, tpl_id, card_no) select ?, ?, ?, id, ? from tp_lifecircle_mcard_tpl where token = ?",
                    userId, merchantUid, token, cardNo, token);
            HashMap<String, Object> reg = new HashMap<>();
            reg.put("thirdCustId", token);
            // Registers the merchant at the gateway directly, outside MockMvc, with thirdCustId =
            // token. The returned custAcctId links the account row to its bank sub-account.
            String custAcctId = BankUtil.postBankInterce(reg, "http://127.0.0.1:8081/member/register").get("custAcctId").toString();
            jdbc.update("insert into tp_lifecircle_account (uid, token, cust_acct_id, commission_rate, auth_status) values (?, ?, ?, 0.006, 2)",
                    merchantUid, token, custAcctId);
            // accessToken is still null at this point, so call sends the login without it. The
            // registrationId "reg"+phone is what the push test later looks for.
            accessToken = call("/login/login", "phone", phone, "password", PASSWORD, "platform", "1", "registrationId", "reg" + phone)
                    .getJSONObject("data").getString("accessToken");
        }

        int store(String name, String lng, String lat, int online) {
            jdbc.update("insert into tp_lifecircle_store (token, store_name, is_online, is_show, address, store_lng, store_lat) values (?, ?, ?, 1, '人民路', ?, ?)",
                    token, name, online, lng, lat);
            // Reads back the new store's id as the largest store_id under this token.
            return jdbc.queryForObject("select max(store_id) from tp_lifecircle_store where token = ?", Integer.class, token);
        }

        JSONObject call(String url, String... kv) throws Exception {
            String[] all = new String[kv.length + 2];
            all[0] = "accessToken";
            all[1] = accessToken;
            System.arraycopy(kv, 0, all, 2, kv.length);
            // Adds the accessToken only after a login has set it.
            return MemberAppTest.this.call(url, accessToken == null ? kv : all);
        }

        BigDecimal balance() {
            // Reads the card balance straight from the database rather than through an endpoint.
            return jdbc.queryForObject("select total_amount from tp_lifecircle_member_card where card_no = ?", BigDecimal.class, cardNo);
        }
    }

    /** Signs the params as the android client does. */
    static MockHttpServletRequestBuilder signed(String url, String... kv) {
        // Unlike the gateway's scheme, the nonce is not among the sorted pairs; it is appended
        // after the key.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> sorted = new TreeMap<>();
        MockHttpServletRequestBuilder req = post(url).header("clientSort", "android").param("apb_nonce", nonce);
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
            // Empty values are sent but left out of the sorted, lowercased pairs.
            if (!kv[i + 1].isEmpty()) {
                sorted.put(kv[i].toLowerCase(), kv[i + 1]);
            }
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v));
        String key = "ANDROID_SIGN_KEY";
        // The signed text is the joined k=v pairs, then the android key, the nonce, a fixed source
        // string and the key again, hashed with MD5.
        return req.param("sign", MD5.MD5Encode(sb + key + nonce + "&source=http://life.example" + key));
    }

    JSONObject call(MockHttpServletRequestBuilder req) throws Exception {
        return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    JSONObject call(String url, String... kv) throws Exception {
        return call(signed(url, kv));
    }

    @Test
    void loginIssuesATokenThatTheSessionJobsReadBack() throws Exception {
        Member m = new Member();
        // A wrong password and an unknown phone get different messages. "100" placed before a real
        // phone makes a 14-digit number that was never inserted.
        assertEquals("密码错误", call("/login/login", "phone", m.phone, "password", "x", "platform", "1").getString("msg"));
        assertEquals("该账号未注册", call("/login/login", "phone", "100" + m.phone, "password", PASSWORD, "platform", "1").getString("msg"));
        assertEquals(m.phone, m.call("/login/userInfo").getJSONObject("data").getString("phone"));
        assertEquals(200, m.call("/login/updateRegistrationId", "registrationId", "r2").getIntValue("result"));
        // The new registration id is written to the member's login row.
        assertEquals("r2", jdbc.queryForObject("select registration_id from tp_lifecircle_member_login where uid = ?", String.class, m.userId));
        assertEquals("原密码错误", m.call("/login/changePassword", "password", "x", "newPassword", "n").getString("msg"));
        assertEquals(200, m.call("/login/changePassword", "password", PASSWORD, "newPassword", "n1").getIntValue("result"));
        // Logging out invalidates the token for every session endpoint, as the next two calls
        // show.
        assertEquals(200, m.call("/login/exitLogin").getIntValue("result"));
        assertEquals("登录已失效", m.call("/login/userInfo").getString("msg"));
        assertEquals("登录已失效", m.call("/qrCode/getRechargeContent", "token", m.token).getString("msg"));
        // The changed password works, and a second platform code is accepted.
        assertEquals(200, call("/login/login", "phone", m.phone, "password", "n1", "platform", "2").getIntValue("result"));
    }

    @Test
    void signCheckRefusesOtherPlatformsAndWrongSignsButNotTheMerchantPushes() throws Exception {
        Member m = new Member();
        // Without the clientSort header, the platform check refuses the call before any signature
        // is read.
        JSONObject noPlatform = call(post("/login/userInfo").param("accessToken", m.accessToken));
        assertEquals("不支持的平台！", noPlatform.getString("msg"));
        // With the ios platform, a sign that is just the MD5 of the token does not match the
        // scheme and gets -100.
        JSONObject tampered = call(post("/login/userInfo").header("clientSort", "ios").param("accessToken", m.accessToken)
                .param("apb_nonce", UUID.randomUUID().toString().replace("-", "")).param("sign", MD5.MD5Encode(m.accessToken)));
        assertEquals(-100, tampered.getIntValue("result"));
        assertEquals("签名错误", tampered.getString("msg"));
        assertEquals(200, call(post("/push/pushWriteOff").param("userId", String.valueOf(m.userId)).param("type", "1")).getIntValue("result"));
        assertEquals("非法请求！", call(post("/push/pushWriteOff").with(r -> { r.setRemoteAddr("192.0.2.7"); return r; })
                .param("userId", String.valueOf(m.userId)).param("type", "1")).getString("msg"));
    }

    @Test
    void topUpByWeChatDuringARechargeActivityCreditsCardAndGiftOnceAndAllocatesAtTheBank() throws Exception {
        Member m = new Member();
        // An activity open every weekday, from a minute ago until an hour ahead, gives 5 on a 50
        // top-up.
        jdbc.update("insert into tp_lifecircle_rechargeact (isopen, which_day, start_time, end_time, limit_beforedays, limit_beforenums, recharge_money, gift_amount, money_amount, used_money_amount) values (1, '1,2,3,4,5,6,7', unix_timestamp() - 60, unix_timestamp() + 3600, 1, 1, 50, 5, 1000, 500)");
        JSONObject order;
        JSONObject again;
        try {
            order = m.call("/pay/createOrder", "orderMoney", "50", "cardNo", m.cardNo, "token", m.token);
            again = m.call("/pay/createOrder", "orderMoney", "50", "cardNo", m.cardNo, "token", m.token);
        } finally {
            // Deleting in finally keeps the activity from reaching other tests, even when an order
            // call throws.
            jdbc.update("delete from tp_lifecircle_rechargeact where gift_amount = 5 and money_amount = 1000");
        }
        assertEquals(200, order.getIntValue("result"), order.toJSONString());
        String orderNo = order.getJSONObject("data").getString("orderNo");
        assertTrue(order.getJSONObject("data").getString("prepayid").startsWith("wx"));
        JSONObject paid = m.call("/pay/queryOrder", "orderSn", orderNo);
        assertEquals("支付成功", paid.getString("msg"));
        // 50.00 paid plus the 5.00 gift makes 55.00 on the card.
        assertEquals("55.00", paid.getJSONObject("data").getString("card_total_amount"));
        // Querying a paid order again still succeeds, and the balance check below shows that it
        // does not credit the card twice.
        assertEquals(200, m.call("/pay/queryOrder", "orderSn", orderNo).getIntValue("result"));
        assertEquals(0, new BigDecimal("55.00").compareTo(m.balance()));
        // Only the 50.00 paid is allocated at the bank; the gift is not.
        assertEquals(0, new BigDecimal("50.00").compareTo(jdbc.queryForObject(
                "select money from tp_lifecircle_allcate_flow where order_sn = ? and is_success = 1", BigDecimal.class, orderNo)));
        // Exactly one finance row records the payment.
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from tp_lifecircle_finance where out_trade_no = ?", Integer.class, orderNo));
        assertEquals(1, m.call("/qrCode/detailsPage", "orderSn", orderNo).getIntValue("mode"));
        // the activity gives one gift per member, and the first top-up took it
        assertEquals(0, BigDecimal.ZERO.compareTo(jdbc.queryForObject("select rechargeact_amount from tp_lifecircle_dynamic where order_sn = ?",
                BigDecimal.class, again.getJSONObject("data").getString("orderNo"))));
    }

    @Test
    void cardPayAppliesDiscountWipeRedPacketAndSpendReturn() throws Exception {
        Member m = new Member();
        // Before paying, the card holds 50. The store has an 8.5 discount with zero-wiping, the
        // member has a 2.00 red packet, spends earn 1 back at 10 and 3 at 20, and recharges earn
        // 10 at 100 and 30 at 200.
        jdbc.update("update tp_lifecircle_member_card set total_amount = 50 where card_no = ?", m.cardNo);
        jdbc.update("insert into tp_lifecircle_discount (token, store_id, discount_rate, auto_wiping_zero, start_time, end_time) values (?, ?, 8.5, 1, unix_timestamp() - 60, unix_timestamp() + 3600)", m.token, m.storeId);
        jdbc.update("insert into tp_lifecircle_redpacket_list (token, user_id, discount_amount, invalid_time) values (?, ?, 2, unix_timestamp() + 3600)", m.token, m.userId);
        jdbc.update("insert into tp_lifecircle_notice (token, activity_type, consum_amount, consum_return, consum_return_mode, is_limit, consumption_return_num) values (?, 2, '10,20', '1,3', 1, 1, 5)", m.token);
        jdbc.update("insert into tp_lifecircle_notice (token, activity_type, recharge_amount, recharge_return) values (?, 1, '100,200', '10,30')", m.token);
        String[] tooMuch = {"consumeTotal", "90", "unPreferential", "0", "token", m.token, "storeId", String.valueOf(m.storeId)};
        // 90 exceeds the 50 on the card, so the payment is refused with -140 and the red packet
        // stays unused (status 0).
        assertEquals(-140, m.call("/qrCode/memberCardPay", tooMuch).getIntValue("result"));
        assertEquals(0, (int) jdbc.queryForObject("select status from tp_lifecircle_redpacket_list where user_id = ?", Integer.class, m.userId));
        // Scanning a link to this merchant's store returns the member's card for that merchant.
        JSONObject scan = m.call("/qrCode/qrCodeHandler", "storeUrl", "http://sh.shop.example/Wap/Index/storeInfo/sid/" + m.storeId);
        assertEquals(m.cardNo, scan.getString("member_cardNo"));
        // 30.37 at 8.5 is 25.81, wiped to 25.80, less the 2.00 red packet: 23.80 paid, 3.00 returned
        JSONObject pay = m.call("/qrCode/memberCardPay", "consumeTotal", "30.37", "unPreferential", "0", "token", m.token, "storeId", String.valueOf(m.storeId));
        assertEquals(200, pay.getIntValue("result"), pay.toJSONString());
        // 50.00 − 23.80 + 3.00 = 29.20 on the card.
        assertEquals(0, new BigDecimal("29.20").compareTo(m.balance()));
        // The red packet is now marked used.
        assertEquals(1, (int) jdbc.queryForObject("select status from tp_lifecircle_redpacket_list where user_id = ?", Integer.class, m.userId));
        JSONObject details = m.call("/qrCode/detailsPage", "orderSn", pay.getString("orderSn"));
        assertEquals("23.80", details.getString("total_amount"));
        // A different member cannot open this order.
        assertEquals(-200, new Member().call("/qrCode/detailsPage", "orderSn", pay.getString("orderSn")).getIntValue("result"));
        JSONObject spends = m.call("/memberTransaction/getTranscation", "status", "3", "token", m.token);
        assertEquals("30.37", spends.getJSONArray("data").getJSONObject(0).getString("consumeTotal"));
        // zengsong holds the 3.00 spend return.
        assertEquals("3.00", spends.getString("zengsong"));
        // The two lists of the recharge notice pair up into the offer text.
        assertEquals("充100元送10元,充200元送30元", m.call("/qrCode/getRechargeContent", "token", m.token).getString("content"));
        JSONObject card = m.call("/memberService/getMemberList").getJSONArray("data").getJSONObject(0);
        // The card's activity list shows the spend as a negative amount.
        assertEquals("-23.80", card.getJSONArray("listMapDynamic").getJSONObject(0).getString("totalAmount"));
        // one discounted payment reaches a limit of one, so the next one pays in full
        jdbc.update("update tp_lifecircle_discount set total_selector = 1, discount_total = 1 where token = ?", m.token);
        JSONObject full = m.call("/qrCode/memberCardPay", "consumeTotal", "10.00", "unPreferential", "0", "token", m.token, "storeId", String.valueOf(m.storeId));
        assertEquals(0, new BigDecimal("10.00").compareTo(jdbc.queryForObject("select order_sumprice from tp_lifecircle_consume where order_sn = ?",
                BigDecimal.class, full.getString("orderSn"))));
    }

    @Test
    void clubServiceBuyIsLimitedPerUserAndRefundsToTheCard() throws Exception {
        Member m = new Member();
        jdbc.update("update tp_lifecircle_member_card set total_amount = 30 where card_no = ?", m.cardNo);
        // The service costs 9.90, with a stock of 10 and one purchase allowed per user.
        jdbc.update("insert into tp_lifecircle_club_service (token, store_id, title, image, money, old_money, stock_num, limit_times, create_time) values (?, ?, '洗车月卡', '/s.png', 9.90, 15, 10, 1, unix_timestamp())", m.token, m.storeId);
        String serviceId = jdbc.queryForObject("select id from tp_lifecircle_club_service where token = ?", String.class, m.token);
        assertEquals(200, m.call("/serviceOrder/createOrder", "serviceId", serviceId, "buyNumber", "1").getIntValue("result"));
        assertEquals("您已超出限购", m.call("/serviceOrder/createOrder", "serviceId", serviceId, "buyNumber", "1").getString("msg"));
        // A second user at the same merchant, whose phone shares m's last eight digits, gets a
        // card holding 10.
        String other = "138" + m.phone.substring(3);
        jdbc.update("insert into tp_lifecircle_user (phone, password) values (?, ?)", other, PASSWORD);
        jdbc.update("insert into tp_lifecircle_member_card (user_id, uid, token, card_no, total_amount) select id, ?, ?, ?, 10 from tp_lifecircle_user where phone = ?",
                m.merchantUid, m.token, "D" + m.token, other);
        String otherToken = call("/login/login", "phone", other, "password", PASSWORD, "platform", "1").getJSONObject("data").getString("accessToken");
        // The limit is per user, so the other user's first purchase goes through.
        assertEquals(200, call("/serviceOrder/createOrder", "accessToken", otherToken, "serviceId", serviceId, "buyNumber", "1").getIntValue("result"));
        // 30.00 − 9.90 = 20.10; the other user's purchase is charged to their own card.
        assertEquals(0, new BigDecimal("20.10").compareTo(m.balance()));
        assertEquals("洗车月卡", m.call("/memberService/getMemberService").getJSONArray("data").getJSONObject(0).getString("title"));
        assertEquals(serviceId, m.call("/memberService/searchService", "keywords", "洗车").getJSONArray("data").getJSONObject(0).getString("serviceId"));
        // Both users' purchases count toward the sold figure.
        assertEquals("已抢2件", m.call("/memberService/serviceInfo", "token", m.token).getJSONArray("data").getJSONObject(0).getString("use"));
        assertEquals("洗车月卡", m.call("/memberService/getMemberServiceInfo", "token", m.token).getString("title"));
        assertEquals(1, m.call("/memberService/searchMember", "token", m.token).getIntValue("isHasService"));
        String orderSn = m.call("/serviceOrder/getServicesOrder", "status", "0").getJSONArray("data").getJSONObject(0).getString("orderSn");
        // The refund returns 9.90 to the card and marks the order refunded; a second refund is
        // refused.
        assertEquals("退款成功", m.call("/serviceOrder/refoud", "orderSn", orderSn).getString("msg"));
        assertEquals("该订单不能退款", m.call("/serviceOrder/refoud", "orderSn", orderSn).getString("msg"));
        assertEquals(0, new BigDecimal("30.00").compareTo(m.balance()));
        assertEquals(1, m.call("/serviceOrder/getServicesOrder", "status", "2").getIntValue("count"));
        // use_num drops to 1, leaving only the other user's purchase.
        assertEquals(1, (int) jdbc.queryForObject("select use_num from tp_lifecircle_club_service where id = ?", Integer.class, serviceId));
        // 3 × 9.90 is exactly the 29.70 on the card
        jdbc.update("update tp_lifecircle_member_card set total_amount = 29.70 where card_no = ?", m.cardNo);
        // With limit_times at 0, a single order of 3 is accepted, as the next call shows.
        jdbc.update("update tp_lifecircle_club_service set limit_times = 0 where id = ?", serviceId);
        assertEquals(200, m.call("/serviceOrder/createOrder", "serviceId", serviceId, "buyNumber", "3").getIntValue("result"));
        assertEquals(0, BigDecimal.ZERO.compareTo(m.balance()));
    }

    @Test
    void storeJobsGiveAPayCodeTheStoresByDistanceAndRefuseOfflineStores() throws Exception {
        Member m = new Member();
        // The pay code equals the user's only_id, whose only_invalid time is still ahead.
        String code = m.call("/store/getStoreQRcode").getJSONObject("data").getString("qrcode");
        assertEquals(code, jdbc.queryForObject("select only_id from tp_lifecircle_user where id = ? and only_invalid > unix_timestamp()", String.class, m.userId));
        // This store sits 0.0001 degree from the query point in each axis, nearer than the first
        // store at 0.01, so it is listed first.
        m.store("近店", "121.600100", "38.900100", 1);
        JSONObject stores = m.call("/store/getStores", "token", m.token, "lat", "38.9", "lng", "121.6");
        assertEquals("近店", stores.getJSONArray("data").getJSONObject(0).getString("storeName"));
        // Only two stores are listed, because the offline store is added afterwards.
        assertEquals(2, stores.getJSONArray("data").size());
        assertEquals("人民路店", m.call("/store/getMemberInfo", "id", String.valueOf(m.storeId)).getJSONObject("data").getString("storeName"));
        int offline = m.store("关店", "121.6", "38.9", 0);
        // A store with is_online 0 is refused when scanned.
        assertEquals("商家已下架!", m.call("/qrCode/qrCodeHandler", "storeUrl", "http://sh.shop.example/Wap/Index/storeInfo/sid/" + offline).getString("msg"));
    }

    @Test
    void pushesReachJPushAndTheMemberListsAndReadsThem() throws Exception {
        Member m = new Member();
        // /push/push is the unsigned merchant call; it reaches JPush under the registration id set
        // at login.
        JSONObject sent = call(post("/push/push").param("serviceId", "7").param("token", m.token).param("body", "新品").param("alert", "上新了").param("type", "1"));
        assertEquals("请求成功", sent.getString("msg"));
        assertTrue(JPUSH.pushes.stream().anyMatch(p -> p.contains("reg" + m.phone) && p.contains("上新了")));
        JSONObject push = m.call("/push/pushList", "type", "1", "page", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("新品", push.getString("targetInfo"));
        // Marking the push read sets is_read to 1.
        assertEquals(200, m.call("/push/pushStatus", "id", push.getString("id")).getIntValue("result"));
        assertEquals(1, (int) jdbc.queryForObject("select is_read from tp_lifecircle_member_push where id = ?", Integer.class, push.getInteger("id")));
        // A write-off push goes to the same registration id with a success text.
        call(post("/push/pushWriteOff").param("userId", String.valueOf(m.userId)).param("type", "1"));
        assertTrue(JPUSH.pushes.stream().anyMatch(p -> p.contains("reg" + m.phone) && p.contains("核销成功")));
    }

    @Test
    void passwordIsResetOnlyAfterTheSmsCodeIsChecked() throws Exception {
        Member m = new Member();
        assertEquals(200, call("/retrievePassword/sendMessage", "phone", m.phone).getIntValue("result"));
        // The first six digits in the SMS text are taken as the code.
        String code = SMS.inbox.get(m.phone).replaceAll("\\D", "").substring(0, 6);
        // A reset is refused until a code has been checked.
        assertEquals("请先验证手机号", call("/retrievePassword/resetPassword", "phone", m.phone, "newPassword", "p2", "confirmPassword", "p2").getString("msg"));
        assertEquals(-200, call("/retrievePassword/checkMessage", "phone", m.phone, "scanCode", "x" + code).getIntValue("result"));
        // A code is refused with a wrong prefix or for another phone, and accepted for its own
        // phone.
        assertEquals(-200, call("/retrievePassword/checkMessage", "phone", "13900000000", "scanCode", code).getIntValue("result"));
        assertEquals(m.phone, call("/retrievePassword/checkMessage", "phone", m.phone, "scanCode", code).getString("phone"));
        assertEquals(200, call("/retrievePassword/resetPassword", "phone", m.phone, "newPassword", "p2", "confirmPassword", "p2").getIntValue("result"));
        // The new password then logs in.
        assertEquals(200, call("/login/login", "phone", m.phone, "password", "p2", "platform", "1").getIntValue("result"));
    }

    @Test
    void redisTestStoresAndReadsAValue() throws Exception {
        // Signed with no parameters, the body is compared as raw text rather than parsed as a JSON
        // object.
        assertEquals("12345", mvc.perform(signed("/redis/test")).andReturn().getResponse().getContentAsString());
    }
}
