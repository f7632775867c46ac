/*
 * Drives the merchant app's red packet, marketing message, notice, service fee, push setting and
 * back-end hook endpoints through MockMvc. It seeds rows with JdbcTemplate and checks results in
 * three places: the JSON answers, the database, and the request logs that the JPush, WeChat
 * official account, WeChat Pay and bank stubs serve over HTTP. The @BeforeAll step starts those
 * stubs on fixed ports, and a stub already listening is reused. Each test makes its own owner,
 * where owner[1] is the token and owner[2] the uid, and makes keys unique with System.nanoTime(),
 * so stub log lines can be counted by those keys even though earlier tests also logged. The bank
 * tests also need the gateway and openapi jars running, and they are skipped during the bank's
 * maintenance window.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.wx.UnifiedOrderRequestData;
import com.valratix.saledian.merchant.core.facade.wx.WeixinUtils;

import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.StreamUtils;

import stubs.Apps;
import stubs.JPush;
import stubs.Stubs;
import stubs.WxMp;
import stubs.WxPay;

/**
 * Red packets, marketing messages, notices, the service fee, the push settings and the back end's push, repair and
 * allocation hooks, through the real controllers against MariaDB, Redis, the stand-ins and the bank gateway and
 * openapi apps. The stand-ins' records are read over HTTP, whoever started them in this JVM.
 */
class MerchantMarketingPushTest extends MerchantTestSupport {

    /**
     * Key sent to the push hooks. The allocation and repair hooks refuse it, so each hook family
     * checks its own key.
     */
    static final String PUSH_KEY = "PHP_PUSH_KEY_LOCAL";

    /**
     * A Runnable-like shape whose body may throw checked exceptions, so lambdas that call a stub's
     * start(port) can be passed to startOnce.
     */
    interface Start {
        void run() throws Exception;
    }

    /**
     * Only a BindException is swallowed, and it is taken to mean the port is already served by a
     * listener this test can use. Any other failure propagates and fails the class setup.
     */
    static void startOnce(Start start) throws Exception {
        try {
            start.run();
        } catch (BindException e) {
            // already listening
        }
    }

    @BeforeAll
    static void standIns() throws Exception {
        // Ports 9103, 9112, 9102 and 9101 are the ones the tests later read logs from or expect
        // the app to call. The bank stub is the static instance from BankJobsTest, so both classes
        // share one server.
        startOnce(() -> new JPush().start(9103));
        startOnce(() -> new WxMp().start(9112));
        startOnce(() -> new WxPay(Stubs.WX_DEFAULT_MCH_KEYS).start(9102));
        startOnce(() -> BankJobsTest.BANK.start(9101));
    }

    /**
     * Reads the whole response body as UTF-8. For an HTTP error status, URL.openStream throws
     * instead of returning a body.
     */
    static String get(String url) throws Exception {
        return StreamUtils.copyToString(new URL(url).openStream(), StandardCharsets.UTF_8);
    }

    int store(String token, String name) {
        // The store name is the only column set here. Other columns are left to their table
        // defaults.
        jdbc.update("INSERT INTO tp_lifecircle_store (token, store_name) VALUES (?, ?)", token, name);
        // Relies on store ids ascending per insert. After two calls for the same token, the second
        // returns the newer id, and tests that compare list order depend on that.
        return jdbc.queryForObject("SELECT MAX(store_id) FROM tp_lifecircle_store WHERE token = ?", Integer.class, token);
    }

    /** A customer who paid at the store just now, with the openid the official account knows; returns the openid. */
    String customer(String token, int storeId) {
        // The openid is "o" plus the nanosecond clock, so it is unique per call. substring(7)
        // drops the "o" and six digits to form the phone, so "o123456789012345" gives phone
        // "789012345".
        String openid = "o" + System.nanoTime();
        jdbc.update("INSERT INTO tp_lifecircle_user (phone, password, openid, nickname) VALUES (?, 'x', ?, '顾客')", openid.substring(7), openid);
        Integer userId = jdbc.queryForObject("SELECT id FROM tp_lifecircle_user WHERE openid = ?", Integer.class, openid);
        // A paid consume row (pay_status 1) linking the customer's openid to the store. This row
        // is what makes the customer a recipient when the store's customers are messaged.
        jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, store_id, user_id, openid, pay_status, create_time) VALUES (?, ?, ?, ?, ?, 1, ?)",
                "C" + System.nanoTime(), token, storeId, userId, openid, now());
        return openid;
    }

    /** A call of the back end: no app sign, from this machine. */
    String hookRaw(String url, String... kv) throws Exception {
        // Setting the remote host makes the request look as if it comes from the local machine, as
        // the back end's own calls do. No app sign is added.
        MockHttpServletRequestBuilder req = post(url).with(r -> {
            r.setRemoteHost("127.0.0.1");
            return r;
        });
        // Arguments are name/value pairs. An odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        // Returns the raw body because the repair hooks answer with a JSON array or plain text
        // ("auth error") rather than a JSON object.
        return mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    JSONObject hook(String url, String... kv) throws Exception {
        // Only for hooks that answer with a JSON object. Array or text answers must go through
        // hookRaw.
        return JSON.parseObject(hookRaw(url, kv));
    }

    /** A cashier of the store, logged in on an Android phone with the voice prompt on or off; returns the uid. */
    int cashier(String token, int storeId, int voice, String registrationId) {
        String name = "cashier" + System.nanoTime();
        // is_push carries the voice flag. A cashier with 0 gets no paid-order push, as the muted
        // cashier in the jpush test shows.
        jdbc.update("INSERT INTO tp_users (username, status, platform, role_id, parent_id, store_id, is_push) VALUES (?, '1', 3, 1, 1, ?, ?)",
                name, String.valueOf(storeId), voice);
        int uid = jdbc.queryForObject("SELECT id FROM tp_users WHERE username = ?", Integer.class, name);
        // The login row holds the JPush registration id that pushes are addressed to. Its
        // access_token is the MD5 of the unique username, so it is unique too.
        jdbc.update("INSERT INTO tp_lifecircle_login (access_token, token, uid, store_id, role_id, username, registrationid, platform) "
                + "VALUES (?, ?, ?, ?, 1, ?, ?, 1)", MD5.MD5Encode(name), token, uid, String.valueOf(storeId), name, registrationId);
        return uid;
    }

    static Stream<String> lines(String url) throws Exception {
        // The stubs log one record per line. The WeChat record read in the red packet test holds
        // its JSON body in the second tab-separated field.
        return Arrays.stream(get(url).split("\n"));
    }

    /** The stand-in's records that mention all the texts. */
    static long records(String url, String... texts) throws Exception {
        // Counts the lines containing every text. With no texts, allMatch is true and every line
        // counts, so callers pass strings unique to their own test.
        return lines(url).filter(l -> Arrays.stream(texts).allMatch(l::contains)).count();
    }

    /** The owner registered at the bank, as opening the bank account does. */
    void bankAccount(String[] owner) {
        HashMap<String, Object> p = new HashMap<>();
        // The owner's uid is the third-party customer id. The bank's answer must contain
        // custAcctId, or toString() throws a NullPointerException.
        p.put("thirdCustId", owner[2]);
        p.put("mobileNo", "13800000000");
        String custAcctId = BankUtil.postBankInterce(p, BankConstant.BANK_MEMBER_REGISTER_URL).get("custAcctId").toString();
        // Stores the bank account id under the owner's token, which is where bankBalance and the
        // allocation code find it.
        jdbc.update("INSERT INTO tp_lifecircle_account (uid, token, account_name, mobile, cust_acct_id, cust_acct_time) VALUES (?, ?, '店主', "
                + "'13800000000', ?, 1600000000)", owner[2], owner[1], custAcctId);
    }

    String bankBalance(String token) {
        HashMap<String, Object> p = new HashMap<>();
        // queryForObject throws EmptyResultDataAccessException if bankAccount was not called for
        // this token first.
        p.put("custAcctId", jdbc.queryForObject("SELECT cust_acct_id FROM tp_lifecircle_account WHERE token = ?", String.class, token));
        // Reads data.totalBalance as text. Each test registers a fresh account, so the balance
        // equals what that test allocated.
        return ((Map<?, ?>) BankUtil.postBankInterce(p, BankConstant.BANK_MEMBER_BALANCE_URL).get("data")).get("totalBalance").toString();
    }

    String finance(String[] owner, String poundage) {
        String sn = "F" + System.nanoTime();
        // A finance row of 10.00 with the given poundage and no is_allocate value. The allocation
        // hooks set is_allocate to 1, and the net amount works out as 10.00 minus poundage: 0.056
        // gives 9.944, which is shown as 9.94.
        jdbc.update("INSERT INTO tp_lifecircle_finance (create_time, out_trade_no, token, uid, total_fee, poundage) VALUES (1500000000, ?, ?, ?, 10.00, ?)",
                sn, owner[1], owner[2], poundage);
        return sn;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with 200 ms sleeps, about 20 seconds, and stops as soon as the
        // condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        // Checks once more after the loop, so a condition that turns true during the last sleep
        // still passes.
        assertTrue(done.getAsBoolean(), "not reached in 20 s");
    }

    /** The bank gateway app and, for the allocation queue, the openapi app; the bank does no allocation in its maintenance window. */
    void bankApps(boolean openapi) throws Exception {
        // Skips the test rather than failing it, because the bank performs no allocation in its
        // maintenance window.
        assumeFalse(TimeUtil.isBankMaintenanceTime(), "bank maintenance window");
        // Both jars get the same database URL as this JVM, taken from the system property when it
        // is set, so they see the rows the test writes.
        String db = "spring.datasource.url=" + System.getProperty("spring.datasource.url", "jdbc:mariadb://127.0.0.1:3306/saledian");
        Apps.ensureRunning("../002_controller/target/002_controller-1.0.jar", 8081, db);
        if (openapi) {
            // The openapi app on 8084 is only needed where allocation is queued rather than done
            // in the request.
            Apps.ensureRunning("../013_controller/target/013_controller-1.0.jar", 8084, db);
        }
    }

    @Test
    void redPacketIsAddedForAStoreListedWithItsOrdersAndClosed() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        int a = store(owner[1], "东门店");
        int b = store(owner[1], "西门店");
        // Both new stores are offered while no red packet uses them.
        assertEquals(2, call("/LifeCircle/redPacket/getStore", "access_token", at).getJSONArray("data").size());
        // Creates a packet for store a only: 10 packets, 5 off, minimum spend 20.
        assertEquals(200, call("/LifeCircle/redPacket/addRedPacket", "access_token", at, "num", "10", "discount_amount", "5",
                "minimum", "20", "shops", String.valueOf(a)).getIntValue("result"));
        JSONArray left = call("/LifeCircle/redPacket/getStore", "access_token", at).getJSONArray("data");
        // Store a is now taken by an open packet, so only b is offered.
        assertEquals(b, left.getJSONObject(0).getIntValue("store_id"));
        assertEquals(1, left.size());
        JSONObject packet = call("/LifeCircle/redPacket/getList", "access_token", at).getJSONArray("data").getJSONObject(0);
        assertEquals("[\"东门店\"]", packet.getJSONArray("stores").toJSONString());
        // An open packet reports this text instead of a close time.
        assertEquals("未关闭", packet.getString("invalidTime"));
        String id = packet.getString("id");
        // A paid order at store a that used a 5.00 red packet: price 30.00, paid 25.00. The order
        // list sums the paid amount, which is why 25.00 appears below.
        jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, store_id, user_id, pay_status, pay_time, mode, type, pay_type, "
                + "order_price, order_sumprice, red_money, discount) VALUES (?, ?, ?, 0, 1, ?, 1, 4, 1, 30.00, 25.00, 5.00, '10')", "R" + System.nanoTime(), owner[1], a, now());
        JSONObject orders = call("/LifeCircle/redPacket/getRedpacketOrderList", "access_token", at, "id", id);
        assertEquals("25.00", orders.getString("total"));
        String orderId = orders.getJSONArray("data").getJSONObject(0).getString("id");
        JSONObject info = call("/LifeCircle/redPacket/getRedpacketOrderInfo", "access_token", at, "id", orderId).getJSONObject("data");
        assertEquals("5.00", info.getString("red_money"));
        assertEquals("东门店", info.getString("store_name"));
        // A different owner asking for the same order id is refused with -200, so order details
        // are scoped to the owner's token.
        assertEquals(-200, call("/LifeCircle/redPacket/getRedpacketOrderInfo", "access_token", login(owner(86400)), "id", orderId).getIntValue("result"));
        // The receive and use counters are set directly in the database, and getList reports them
        // back alongside the revenue of 25.00.
        jdbc.update("UPDATE tp_lifecircle_redpacket_tpl SET receive_num = 3, use_num = 1 WHERE id = ?", id);
        JSONObject stats = call("/LifeCircle/redPacket/getList", "access_token", at);
        assertEquals("25.00 3 1", stats.getString("revenue") + " " + stats.getString("receive_num") + " " + stats.getString("use_num"));
        assertEquals(200, call("/LifeCircle/redPacket/closeRedpacket", "access_token", at, "id", id).getIntValue("result"));
        // Closing an already-closed packet is refused with a message instead of succeeding twice.
        assertEquals("关闭失败，该红包已关闭", call("/LifeCircle/redPacket/closeRedpacket", "access_token", at, "id", id).getString("msg"));
        // After closing, both stores are offered again.
        assertEquals(2, call("/LifeCircle/redPacket/getStore", "access_token", at).getJSONArray("data").size());
    }

    @Test
    void redPacketWithNoStoreIsRefused() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // An owner with no stores gets result 230, not 200.
        assertEquals(230, call("/LifeCircle/redPacket/getStore", "access_token", at).getIntValue("result"));
        // A shop id that does not belong to the owner is refused for both adding a packet and
        // pushing one.
        assertEquals(-200, call("/LifeCircle/redPacket/addRedPacket", "access_token", at, "num", "10", "discount_amount", "5",
                "minimum", "0", "shops", "999999999").getIntValue("result"));
        assertEquals(-200, call("/LifeCircle/Message/redpacketPush", "access_token", at, "redpacket_money", "3",
                "store_id", "999999999").getIntValue("result"));
        // Neither refused call left a red packet template behind.
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM tp_lifecircle_redpacket_tpl WHERE token = ?", Integer.class, owner[1]));
    }

    @Test
    void redPacketPushReachesTheStoresCustomersOnWeChat() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        int a = store(owner[1], "南门店");
        String openid = customer(owner[1], a);
        JSONObject stores = call("/LifeCircle/Message/getCanAddRedpacketStoreList", "access_token", at);
        // The answer groups stores one level deep: data[0].data holds the stores.
        assertEquals("南门店", stores.getJSONArray("data").getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals("发送成功", call("/LifeCircle/Message/redpacketPush", "access_token", at, "redpacket_money", "3", "store_id",
                String.valueOf(a)).getString("msg"));
        // A red packet push creates a template with red_type 1, and its id appears in the article
        // link.
        String red = jdbc.queryForObject("SELECT id FROM tp_lifecircle_redpacket_tpl WHERE token = ? AND red_type = 1", String.class, owner[1]);
        // Takes the first WeChat custom-message record for this customer. The unique openid keeps
        // other tests' records out.
        String sent = lines("http://127.0.0.1:9112/cgi-bin/message/custom/send").filter(l -> l.contains(openid)).findFirst().get();
        // The record's second tab field is the JSON body, whose news.articles[0] is the red packet
        // article.
        Map<?, ?> article = (Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) stubs.Json.object(sent.split("\t")[1]).get("news")).get("articles")).get(0);
        // The link carries the store id, the template id and a literal wecha_id=UID.
        assertEquals("http://127.0.0.1:9110/Wap/RedPaper/push?id=" + a + "&red=" + red + "&wecha_id=UID", article.get("url"));
        // The push is logged as a message with status 3, and read_num 1 matches the one customer
        // reached.
        assertEquals(1, (int) jdbc.queryForObject("SELECT read_num FROM tp_lifecircle_message WHERE token = ? AND status = 3", Integer.class, owner[1]));
        // Once pushed, the store is no longer offered for a red packet push, so the list is empty
        // and a message is returned.
        assertEquals("没有可选择的商铺！", call("/LifeCircle/Message/getCanAddRedpacketStoreList", "access_token", at).getString("msg"));
    }

    @Test
    void messageIsApprovedNotifiedThenSentToTheStoresCustomers() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // Registers the owner's device, so the approval notice can be addressed to
        // "reg-owner-<uid>".
        assertEquals(200, call("/login/updateJpushId", "access_token", at, "jpushId", "reg-owner-" + owner[2]).getIntValue("result"));
        int a = store(owner[1], "北门店");
        String openid = customer(owner[1], a);
        assertEquals(200, call("/message/add", "access_token", at, "discribe", "今日八折", "storeId", String.valueOf(a)).getIntValue("result"));
        JSONObject message = callVersion("3.7", "/message/list", "access_token", at).getJSONArray("data").getJSONObject(0);
        // A new message starts at status 0 and cannot be sent until approved.
        assertEquals(0, message.getIntValue("status"));
        String id = message.getString("id");
        assertEquals("消息未审核", call("/message/send", "access_token", at, "messageId", id).getString("msg"));
        // Approval is done directly in the database. The hook then only notifies the owner.
        jdbc.update("UPDATE tp_lifecircle_message SET status = 1 WHERE id = ?", id);
        assertEquals(200, hook("/push/meassageStatusChange", "messageId", id, "key", PUSH_KEY).getIntValue("result"));
        // Exactly one JPush record goes to the owner's device with the approval text.
        assertEquals(1, records("http://127.0.0.1:9103/v3/push", "[\"reg-owner-" + owner[2] + "\"]", "已通过审核"));
        assertEquals(200, call("/message/send", "access_token", at, "messageId", id).getIntValue("result"));
        // The store's paying customer gets the marketing text as a WeChat text message.
        assertEquals(1, records("http://127.0.0.1:9112/cgi-bin/message/custom/send", openid, "\"text\"", "今日八折"));
        JSONObject info = call("/message/info", "access_token", at);
        // pushConunt and browseCount each read 1 after the single send to the single customer.
        assertEquals(1, info.getIntValue("pushConunt"));
        assertEquals(1, info.getIntValue("browseCount"));
        assertEquals("0.1", info.getString("saveMoney"));
        // After sending, the message's status moves from 1 to 3.
        assertEquals(3, callVersion("3.7", "/LifeCircle/Message/list", "access_token", at).getJSONArray("data").getJSONObject(0).getIntValue("status"));
        // A second send is refused.
        assertEquals("已经发送过了", call("/message/send", "access_token", at, "messageId", id).getString("msg"));
    }

    @Test
    void noticesActivitiesAndSystemNotices() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        assertEquals(200, call("/login/updateJpushId", "access_token", at, "jpushId", "reg-owner-" + owner[2]).getIntValue("result"));
        int a = store(owner[1], "一店");
        int b = store(owner[1], "二店");
        // Stores are passed as a comma-separated id list, and the listed notice has both stores.
        assertEquals(200, call("/notice/add", "access_token", at, "content", "周末休息", "stores", a + "," + b).getIntValue("result"));
        JSONObject notice = call("/notice/list", "access_token", at).getJSONArray("data").getJSONObject(0);
        assertEquals("周末休息", notice.getString("content"));
        assertEquals(2, notice.getJSONArray("stores").size());
        // Twenty entries, ten name/value pairs. Arrays.copyOf(activity, 16) keeps the first eight
        // pairs and drops consum_amount and consum_return, which makes the call fail with a
        // parameter error.
        String[] activity = {"access_token", at, "stores", String.valueOf(a), "title", "满百返十", "time_limit", "1", "consumption_return_num", "1",
                "is_push", "1", "is_limit", "0", "return_cash", "1", "consum_amount", "100", "consum_return", "10"};
        assertEquals("参数错误", call("/notice/addActivity", Arrays.copyOf(activity, 16)).getString("msg"));
        assertEquals(200, call("/notice/addActivity", activity).getIntValue("result"));
        JSONObject listed = call("/notice/activity/list", "access_token", at).getJSONArray("data").getJSONObject(0);
        // The listed content is built from consum_amount 100 and consum_return 10.
        assertEquals("每消费100元，返10", listed.getString("content"));
        assertEquals(1, listed.getIntValue("status"));
        // Taking the activity off flips its status from 1 to 0.
        assertEquals(200, call("/notice/activity/off", "access_token", at, "activityId", listed.getString("id")).getIntValue("result"));
        assertEquals(0, call("/notice/activity/list", "access_token", at).getJSONArray("data").getJSONObject(0).getIntValue("status"));
        String content = "系统升级" + System.nanoTime();
        // A system notice for platform 1, active from a minute ago to an hour ahead. The unique
        // content identifies it both in the list and in the push log.
        jdbc.update("INSERT INTO tp_lifecircle_sysnotice (content, platform, start_time, end_time, create_time) VALUES (?, 1, ?, ?, ?)", content, now() - 60,
                now() + 3600, now() + 3600);
        assertEquals(content, call("/notice/sysnotice/list", "access_token", at).getJSONArray("data").getJSONObject(0).getString("content"));
        String id = jdbc.queryForObject("SELECT id FROM tp_lifecircle_sysnotice WHERE content = ?", String.class, content);
        // The sysNotice hook pushes the notice through JPush, and exactly one record carries its
        // content.
        assertEquals(200, hook("/push/sysNotice", "sysNoticeId", id, "key", PUSH_KEY).getIntValue("result"));
        assertEquals(1, records("http://127.0.0.1:9103/v3/push", content));
    }

    @Test
    void serviceFeeRebateIsShownSubmittedHiddenAndRefusedOnceExpired() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // A 100.00 service fee deposit that is still valid for a day, so isEffective is true.
        jdbc.update("INSERT INTO tp_lifecircle_service_fee (user_id, caution_money, invalid_time) VALUES (?, 100.00, ?)", owner[2], now() + 86400);
        JSONObject fee = call("/LifeCircle/ServiceFee/getServiceFee", "access_token", at);
        assertEquals("100.00", fee.getString("serviceFee"));
        assertTrue(fee.getBooleanValue("isEffective"));
        assertEquals(200, call("/LifeCircle/ServiceFee/submitReturn", "access_token", at, "picUrl", "fee/1.png").getIntValue("result"));
        assertEquals(200, call("/LifeCircle/ServiceFee/updateShow", "access_token", at).getIntValue("result"));
        // After the submission and the hide call, the row shows status 1, the picture path and
        // is_show 0.
        assertEquals("1 fee/1.png 0", jdbc.queryForObject("SELECT CONCAT_WS(' ', status, pic, is_show) FROM tp_lifecircle_service_fee WHERE user_id = ?",
                String.class, owner[2]));
        // Moving invalid_time into the past makes the next refund request fail with a deadline
        // message.
        jdbc.update("UPDATE tp_lifecircle_service_fee SET invalid_time = ? WHERE user_id = ?", now() - 60, owner[2]);
        assertTrue(call("/LifeCircle/ServiceFee/submitReturn", "access_token", at, "picUrl", "fee/2.png").getString("msg").endsWith("之前才能申请退款"));
    }

    @Test
    void pushSettingsAndPushStores() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        int a = store(owner[1], "甲店");
        int b = store(owner[1], "乙店");
        call("/LifeCircle/User/getUserInfo", "access_token", at);
        // Without any change, the voice push setting reads 1.
        assertEquals(1, call("/push/getPushConfig", "access_token", at).getJSONObject("data").getIntValue("is_push"));
        assertEquals(200, call("/push/updateVoicePush", "access_token", at, "val", "0").getIntValue("result"));
        assertEquals(200, call("/push/updateEmsPush", "access_token", at, "val", "0").getIntValue("result"));
        JSONObject config = call("/push/getPushConfig", "access_token", at).getJSONObject("data");
        // After both updates, the voice and SMS push flags read "00".
        assertEquals("00", config.getString("is_push") + config.getString("is_ems_cnpl_push"));
        // With no push store list saved, every store reports isPush 1.
        assertEquals("[1,1]", call("/push/getPushStores", "access_token", at).getJSONArray("data").getJSONObject(0).getJSONArray("data")
                .stream().map(s -> ((JSONObject) s).getIntValue("isPush")).collect(java.util.stream.Collectors.toList()).toString().replace(" ", ""));
        // Saving a list with only store b turns pushing off for a. The check below assumes the
        // stores are listed in creation order, a before b.
        assertEquals(200, call("/push/addPushStore", "access_token", at, "stores", String.valueOf(b)).getIntValue("result"));
        JSONArray stores = call("/push/getPushStores", "access_token", at).getJSONArray("data").getJSONObject(0).getJSONArray("data");
        assertEquals(a + ":0," + b + ":1", stores.getJSONObject(0).getString("id") + ":" + stores.getJSONObject(0).getString("isPush") + ","
                + stores.getJSONObject(1).getString("id") + ":" + stores.getJSONObject(1).getString("isPush"));
    }

    @Test
    void paidOrderAndWithdrawPushesReachTheirDevices() throws Exception {
        String[] owner = owner(86400);
        int a = store(owner[1], "收银一店");
        int b = store(owner[1], "收银二店");
        String n = String.valueOf(System.nanoTime());
        // Three cashiers: voice on at store a, voice off at store a, and voice on at store b. Only
        // the first should get the order push.
        int taker = cashier(owner[1], a, 1, "reg-a-" + n);
        cashier(owner[1], a, 0, "reg-mute-" + n);
        cashier(owner[1], b, 1, "reg-b-" + n);
        String sn = "P" + n;
        // A paid order of 12.5 taken at store a by the voice-on cashier.
        jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, store_id, cashier_id, pay_status, order_sumprice) VALUES (?, ?, ?, ?, 1, 12.5)",
                sn, owner[1], a, taker);
        assertEquals(200, hook("/push/jpush", "orderNo", sn, "key", PUSH_KEY).getIntValue("result"));
        String push = lines("http://127.0.0.1:9103/v3/push").filter(l -> l.contains(sn)).findFirst().get();
        // The push goes only to reg-a, and the amount is formatted with two decimals: 12.5 becomes
        // 12.50.
        assertTrue(push.contains("[\"reg-a-" + n + "\"]") && push.contains("收款成功12.50元"), push);
        // A push store row naming only store b stops pushes for orders at store a.
        jdbc.update("INSERT INTO tp_lifecircle_push_store (token, stores) VALUES (?, ?)", owner[1], String.valueOf(b));
        assertEquals("该门店不推送", hook("/push/jpush", "orderNo", sn, "key", PUSH_KEY).getString("msg"));
        // The refused second call added no record, so the order number still appears exactly once.
        assertEquals(1, records("http://127.0.0.1:9103/v3/push", sn));
        assertEquals(200, call("/login/updateJpushId", "access_token", login(owner), "jpushId", "reg-owner-" + n).getIntValue("result"));
        jdbc.update("INSERT INTO tp_lifecircle_withdraw (uid, token, serial_number, cash_amount) VALUES (?, ?, ?, 88)", owner[2], owner[1], "W" + n);
        // type 2 makes the hook look the number up as a withdrawal serial and address the owner's
        // device. The 88 is shown as 88.00.
        assertEquals(200, hook("/push/jpush", "orderNo", "W" + n, "key", PUSH_KEY, "type", "2").getIntValue("result"));
        assertEquals(1, records("http://127.0.0.1:9103/v3/push", "[\"reg-owner-" + n + "\"]", "您有一笔88.00元"));
    }

    @Test
    void hooksRefuseAWrongKey() throws Exception {
        assertEquals("无权限", hook("/push/jpush", "orderNo", "P1", "key", "wrong").getString("msg"));
        assertEquals("无权限", hook("/push/sysNotice", "sysNoticeId", "1", "key", "wrong").getString("msg"));
        assertEquals("无权限", hook("/push/meassageStatusChange", "messageId", "1", "key", "wrong").getString("msg"));
        // The allocation hook refuses PUSH_KEY, and the repair hooks below answer with plain text
        // instead of JSON, hence hookRaw.
        assertEquals("无权限", hook("/allocate/allocateByToken", "token", "1", "key", PUSH_KEY).getString("msg"));
        assertEquals("auth error", hookRaw("/repairOrder/batchAllcate", "orderList", "F1", "key", PUSH_KEY));
        assertEquals("auth error", hookRaw("/repairOrder/batchRepairFinace", "orderList", "W1", "key", "wrong"));
    }

    @Test
    void repairFinanceBooksTheWeChatOrdersWeChatReportsPaid() throws Exception {
        String[] owner = owner(86400);
        // A WeChat Pay config of type 3 with status 1, whose credentials match the ones used for
        // unifiedOrder below.
        jdbc.update("INSERT INTO tp_lifecircle_config (appid, mchid, partnerkey, merchant, type, status) VALUES ('wx_local_appid', '1000000001', "
                + "'wx_local_partner_key', 0, 3, 1)");
        // Points the owner's parent user (tp_user via belong) at that config, so the repair hook
        // queries WeChat Pay with these credentials.
        jdbc.update("UPDATE tp_user SET config_type = (SELECT MAX(id) FROM tp_lifecircle_config WHERE type = 3) "
                + "WHERE id = (SELECT belong FROM tp_users WHERE id = ?)", owner[2]);
        String paid = "W" + System.nanoTime();
        String unknown = "W" + System.nanoTime();
        // Two unpaid orders for the same owner. Only the first is ordered at the WeChat Pay stub.
        for (String sn : new String[]{paid, unknown}) {
            jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, uid, store_id, type, pay_type, pay_status, pay_time, fee) "
                    + "VALUES (?, ?, ?, 1, 4, 1, 0, ?, 0.05)", sn, owner[1], owner[2], now());
        }
        // Orders the first one for 1250 fen at the stub. The repair hook then finds it paid there,
        // and finds nothing for the second.
        assertEquals("SUCCESS", WeixinUtils.unifiedOrder(new UnifiedOrderRequestData("面包", 1250, "127.0.0.1", paid, "wx_local_appid",
                "1000000001", "wx_local_partner_key", false, null, null, "店")).get("result_code"));
        // Results come back in the same order as the comma-separated order list.
        JSONArray result = JSON.parseArray(hookRaw("/repairOrder/batchRepairFinace", "orderList", paid + "," + unknown, "key", "REPAIR_KEY_PLACEHOLDER"));
        assertEquals("success", result.getJSONObject(0).getString("msg"));
        assertEquals("通过第3方平台查询失败", result.getJSONObject(1).getString("msg"));
        Map<String, Object> finance = jdbc.queryForMap("SELECT total_fee, trade_no, is_allocate FROM tp_lifecircle_finance WHERE out_trade_no = ?", paid);
        // The booked amount is 1250 fen as 12.50, and the finance row is marked allocated.
        assertEquals("12.50 1", finance.get("total_fee") + " " + finance.get("is_allocate"));
        assertTrue(finance.get("trade_no").toString().startsWith("42"));
        // GROUP_CONCAT ordered by id lists the paid order first, since it was inserted first. Only
        // that order became paid.
        assertEquals("1 0", jdbc.queryForObject("SELECT GROUP_CONCAT(pay_status ORDER BY id) FROM tp_lifecircle_consume WHERE order_sn IN (?, ?)",
                String.class, paid, unknown).replace(",", " "));
    }

    @Test
    void repairAllocationMovesTheNetAmountToTheMerchantsBankAccount() throws Exception {
        // Only the gateway app is needed, because this hook allocates within the request.
        bankApps(false);
        String[] owner = owner(86400);
        bankAccount(owner);
        String sn = finance(owner, "0.056");
        JSONObject result = JSON.parseArray(hookRaw("/repairOrder/batchAllcate", "orderList", sn, "key", "REPAIR_KEY_PLACEHOLDER")).getJSONObject(0);
        // The net amount is 10.00 - 0.056 = 9.944, reported as 9.94.
        assertEquals("true 9.94", result.getString("isSuccess") + " " + result.getString("money"));
        assertEquals(1, (int) jdbc.queryForObject("SELECT is_allocate FROM tp_lifecircle_finance WHERE out_trade_no = ?", Integer.class, sn));
        // The fresh bank account holds exactly that one allocation.
        assertEquals("9.94", bankBalance(owner[1]));
    }

    @Test
    void allocateByTokenQueuesTheUnallocatedOrdersAtTheOpenapiApp() throws Exception {
        bankApps(true);
        String[] owner = owner(86400);
        bankAccount(owner);
        String[] sns = {finance(owner, "0.06"), finance(owner, "0.06")};
        // The hook only queues the orders at the openapi app, so allocation finishes later.
        assertEquals(200, hook("/allocate/allocateByToken", "token", owner[1], "key", "PHP_ALLOCATE_KEY_LOCAL").getIntValue("result"));
        // Waits until both finance rows are marked allocated.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM tp_lifecircle_finance WHERE is_allocate = 1 AND out_trade_no IN (?, ?)",
                Integer.class, sns[0], sns[1]) == 2);
        // Two allocations of 10.00 - 0.06 = 9.94 each add up to 19.88.
        assertEquals("19.88", bankBalance(owner[1]));
    }
}
