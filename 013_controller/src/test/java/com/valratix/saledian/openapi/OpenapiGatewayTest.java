/*
 * Runs each gateway job end to end: signed form posts go through MockMvc to /gateway, rows are
 * seeded and checked in MariaDB through JdbcTemplate, and asynchronous results such as
 * allocations, callbacks and notification answers are polled with await. The outside systems start
 * once, before all tests, on fixed local ports. Each test makes its own merchant with a random
 * uid, so tests do not share rows. Money checks read the merchant's bank balance and compare it as
 * exact strings.
 */
package com.valratix.saledian.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.HttpUtil;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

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
import stubs.CallbackReceiver;
import stubs.ClearingPlatform;
import stubs.Rsa;

/**
 * Each job of the openapi app through its real controllers and the listeners as the start subscribes
 * them, against MariaDB, the bank gateway app and the stand-ins. The app also listens on its port, where
 * the clearing platform stand-in posts its pay notifications.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
class OpenapiGatewayTest {

    /**
     * Static so that the BeforeAll method can start it and every test can read what it has
     * received.
     */
    static final CallbackReceiver RECEIVER = new CallbackReceiver();

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @BeforeAll
    static void startOutsideSystems() throws Exception {
        // The tests post to 9105 themselves and point the merchant callback at 9106, so neither
        // port can change here alone.
        new ClearingPlatform(1000).start(9105);
        RECEIVER.start(9106);
        new BankFrontEnd(new BigDecimal("1000000.00")).start(9101);
        // ensureRunning is given the bank gateway jar, port 8081 and the same datasource URL this
        // test uses, taken from the spring.datasource.url system property or a local MariaDB
        // default.
        Apps.ensureRunning("../002_controller/target/002_controller-1.0.jar", 8081,
                "spring.datasource.url=" + System.getProperty("spring.datasource.url", "jdbc:mariadb://127.0.0.1:3306/saledian"));
    }

    /** A merchant (uid, token) of an agent whose config row is given; registered at the bank when asked. */
    String merchant(boolean registered, Integer agentConfig) {
        // The uid serves as user id, users id and belong, and the token is 't' plus the uid; order
        // recovers the uid by dropping that first letter, so token t123456 gives uid 123456.
        int uid = ThreadLocalRandom.current().nextInt(100000, 1000000000);
        String token = "t" + uid;
        jdbc.update("insert into tp_user (id, is_self_fee, config_type, create_time) values (?, 0, ?, 1600000000)", uid, agentConfig);
        jdbc.update("insert into tp_users (id, belong, contact) values (?, ?, '13900000000')", uid, uid);
        jdbc.update("insert into tp_wxuser (uid, token) values (?, ?)", uid, token);
        // Registering posts the uid and mobile number to the bank's member-register interface and
        // stores the returned custAcctId in tp_lifecircle_account under this uid and token.
        if (registered) {
            HashMap<String, Object> p = new HashMap<>();
            p.put("thirdCustId", uid);
            p.put("mobileNo", "13900000000");
            String custAcctId = BankUtil.postBankInterce(p, BankConstant.BANK_MEMBER_REGISTER_URL).get("custAcctId").toString();
            jdbc.update("insert into tp_lifecircle_account (uid, token, cust_acct_id, cust_acct_time) values (?, ?, ?, 1600000000)", uid, token, custAcctId);
        }
        return token;
    }

    /** An unpaid order of the merchant; type 3 scan, 4 QR; payType 1 WeChat, 2 Alipay. */
    String order(String token, String sn, int type, int payType, int channel) {
        // store_id is fixed at 7 and the merchant order number is 'M' plus sn; uid and agent_id
        // both come from the token without its leading letter, so agent_id is nonzero unless a
        // test changes it.
        jdbc.update("insert into tp_lifecircle_consume (order_sn, merchant_order_sn, token, uid, store_id, agent_id, type, pay_type, channel) "
                + "values (?, ?, ?, ?, 7, ?, ?, ?, ?)", sn, "M" + sn, token, token.substring(1), token.substring(1), type, payType, channel);
        return sn;
    }

    static String sn(String prefix) {
        return prefix + System.nanoTime();
    }

    MockHttpServletRequestBuilder signed(String method, String content) throws Exception {
        // The sign is computed over the four parameters before it is added, using the caller
        // private key. The method name is prefixed here, so tests pass only its tail, such as
        // pay.alipay.scan.
        Map<String, String> p = new HashMap<>();
        p.put("app_id", Rsa.KEYS.getProperty("caller.app.id"));
        p.put("method", "valratix.saledian.openapi." + method);
        p.put("content", content);
        p.put("version", "1.0");
        p.put("sign", AlipaySignature.rsaSign(p, Rsa.KEYS.getProperty("caller.private.key"), "utf-8"));
        MockHttpServletRequestBuilder req = post("/gateway");
        // Every entry becomes a form parameter on POST /gateway; a param call made after this
        // appends a second value instead of replacing the first.
        p.forEach((k, v) -> req.param(k, v));
        return req;
    }

    JSONObject call(MockHttpServletRequestBuilder req) throws Exception {
        // The body is decoded explicitly as UTF-8, because replies carry Chinese text.
        return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    JSONObject gateway(String method, String content) throws Exception {
        return call(signed(method, content));
    }

    Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 200 ms apart, about 20 s in all, and stops early once done; the
        // final assertTrue checks once more, so a success that comes late still passes.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        assertTrue(done.getAsBoolean(), "not reached in 20 s");
    }

    /** Allocations wait while the bank is in its daily maintenance window, so these checks skip then. */
    void awaitAllocated(String sn) throws InterruptedException {
        // assumeFalse aborts the test as skipped, not failed, inside the maintenance window, so
        // nothing after this call runs then.
        assumeFalse(TimeUtil.isBankMaintenanceTime(), "bank maintenance window");
        await(() -> allocated(sn));
    }

    boolean allocated(String sn) {
        // Only exactly one allocated finance row counts; zero rows or a duplicate both read as not
        // allocated.
        return jdbc.queryForObject("select count(*) from tp_lifecircle_finance where out_trade_no = ? and is_allocate = 1", Integer.class, sn) == 1;
    }

    String bankBalance(String token) {
        HashMap<String, Object> p = new HashMap<>();
        // queryForObject needs exactly one account row, so the merchant must be registered by now;
        // the balance comes back as text, so callers compare strings such as 99.40 with the scale
        // included.
        p.put("custAcctId", jdbc.queryForObject("select cust_acct_id from tp_lifecircle_account where token = ?", String.class, token));
        return ((Map<?, ?>) BankUtil.postBankInterce(p, BankConstant.BANK_MEMBER_BALANCE_URL).get("data")).get("totalBalance").toString();
    }

    @Test
    void alipayScanBooksTheOrderRegistersTheMerchantAndAllocatesTheNetAmount() throws Exception {
        // An unregistered merchant with an open-platform callback row: the scan must book the
        // order as paid with a fee of 0.60 on 100.00, and the later allocation must register it,
        // since bankBalance needs its account row; 100.00 minus 0.60 leaves 99.40.
        String token = merchant(false, null);
        String sn = order(token, sn("A"), 3, 2, 1);
        jdbc.update("insert into tp_lifecircle_open (token, status, callback) values (?, 1, 'http://127.0.0.1:9106/merchant/notify')", token);
        JSONObject r = gateway("pay.alipay.scan", "{\"out_trade_no\":\"" + sn + "\",\"auth_code\":\"286712345678901234\",\"total_amount\":100.00,\"subject\":\"咖啡\"}");
        assertTrue(r.getBooleanValue("success"), r.toJSONString());
        assertEquals(sn, r.getJSONObject("return_value").getString("out_trade_no"));
        Map<String, Object> consume = row("select pay_status, fee, rate_fee from tp_lifecircle_consume where order_sn = ?", sn);
        assertEquals(1, consume.get("pay_status"));
        assertEquals(0, new BigDecimal("0.60").compareTo((BigDecimal) consume.get("fee")));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from tp_lifecircle_consume_children where order_sn = ?", Integer.class, sn));
        awaitAllocated(sn);
        assertEquals("99.40", bankBalance(token));
        // Two callbacks follow: the merchant's URL gets the M-prefixed merchant order number, and
        // /java/callback gets the order number.
        await(() -> RECEIVER.received("/merchant/notify").stream().anyMatch(m -> m.get("form").toString().contains("M" + sn)));
        await(() -> RECEIVER.received("/java/callback").stream().anyMatch(m -> m.get("form").toString().contains(sn)));
    }

    @Test
    void paidQrOrderNotificationBooksTheOrderAndAllocates() throws Exception {
        // Posting to the returned QR URL makes the clearing platform pay; the merchant then holds
        // 58.15 of 58.50, a fee of 0.35. The Alipay reply names its field qrCode, while the WeChat
        // replies use qr_code.
        String token = merchant(true, null);
        String sn = order(token, sn("A"), 4, 2, 0);
        JSONObject r = gateway("pay.alipay.qrcode", "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":58.50,\"subject\":\"午餐\"}");
        String qr = r.getJSONObject("return_value").getString("qrCode");
        assertEquals("paid", HttpUtil.post(qr, null, new HashMap<>()));
        awaitAllocated(sn);
        Map<String, Object> finance = row("select total_fee, poundage, trade_no from tp_lifecircle_finance where out_trade_no = ?", sn);
        assertEquals(0, new BigDecimal("58.50").compareTo((BigDecimal) finance.get("total_fee")));
        assertEquals("58.15", bankBalance(token));
        // The platform records the app's answer to its notification, and that answer must be the
        // bare success reply.
        await(() -> platform("/order?out_trade_no=" + sn).contains("[\"success\"]"));
    }

    static String platform(String path) {
        // Errors are returned as text, so an await loop keeps polling instead of failing on one
        // refused connection.
        try {
            return HttpUtil.post("http://127.0.0.1:9105" + path, null, new HashMap<>());
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    void wxScanWaitingForThePasswordIsBookedByThePayingOrderListener() throws Exception {
        // The scan reply carries error_code 100 rather than success, yet the order must still be
        // allocated and end with bank type CFT and trade state SUCCESS, which the paying-order
        // listener brings about.
        String token = merchant(true, null);
        String sn = order(token, sn("W"), 3, 1, 0);
        JSONObject r = gateway("pay.wx.scan", "{\"out_trade_no\":\"" + sn + "\",\"auth_code\":\"134567890123456789\",\"body\":\"酒\",\"total_fee\":1200.00}");
        assertEquals("100", r.getString("error_code"));
        awaitAllocated(sn);
        assertEquals("CFT", row("select bank_type from tp_lifecircle_consume where order_sn = ?", sn).get("bank_type"));
        JSONObject q = gateway("query.order", "{\"out_trade_no\":\"" + sn + "\"}");
        assertEquals("SUCCESS", q.getJSONObject("return_value").getString("trade_state"));
    }

    @Test
    void wxQrNotificationOfAMerchantsFirstPaymentIsAnsweredInWeChatFormAndThePhpPlatformIsCalledBack() throws Exception {
        String token = merchant(false, null);
        String sn = order(token, sn("W") + "s", 4, 1, 0);
        JSONObject r = gateway("pay.wx.qrcode", "{\"out_trade_no\":\"" + sn + "\",\"body\":\"面包\",\"total_fee\":8.80}");
        HttpUtil.post(r.getJSONObject("return_value").getString("qr_code"), null, new HashMap<>());
        // The platform stores the app's notification answers; the first must contain SUCCESS]],
        // and /php/callback must receive the order number.
        await(() -> platform("/order?out_trade_no=" + sn).contains("notify_answers\":[\""));
        assertTrue(JSON.parseObject(platform("/order?out_trade_no=" + sn)).getJSONArray("notify_answers").getString(0).contains("SUCCESS]]"));
        await(() -> RECEIVER.received("/php/callback").stream().anyMatch(m -> m.get("form").toString().contains(sn)));
    }

    @Test
    void agentRatesOlderThanTheSubAccountsAreRefreshedAndTheOrderIsBookedWithThem() throws Exception {
        String token = merchant(true, null);
        int uid = Integer.parseInt(token.substring(1));
        // The agent fee row is older (update time 1500000000) than the sub-account row
        // (1600000000), so after the payment the agent's WeChat finance rate must read 0.003 from
        // the sub-account row instead of its own 0.002, while the agent rate stays 0.002.
        jdbc.update("update tp_users set sub_config_id = ? where id = ?", uid, uid);
        jdbc.update("insert into tp_agent_fee (agent_id, agent_rate_fee_a, agent_rate_fee_w, finance_rate_fee_a, finance_rate_fee_w, life_rate_fee_a, "
                + "life_rate_fee_w, subadmin_rate_fee_a, subadmin_rate_fee_w, create_time, update_time) values (?, 0.002, 0.002, 0.002, 0.002, 0.001, 0.001, 0, 0, 1500000000, 1500000000)", uid);
        jdbc.update("insert into tp_subadmin_fee (sub_config_id, agent_rate_fee_a, agent_rate_fee_w, finance_rate_fee_a, finance_rate_fee_w, life_rate_fee_a, "
                + "life_rate_fee_w, update_time) values (?, 0.002, 0.002, 0.003, 0.003, 0.001, 0.001, 1600000000)", uid);
        String sn = order(token, sn("W"), 4, 1, 0);
        JSONObject r = gateway("pay.wx.qrcode", "{\"out_trade_no\":\"" + sn + "\",\"body\":\"面包\",\"total_fee\":10}");
        HttpUtil.post(r.getJSONObject("return_value").getString("qr_code"), null, new HashMap<>());
        awaitAllocated(sn);
        assertEquals(0, new BigDecimal("0.003").compareTo((BigDecimal) row("select finance_rate_fee_w from tp_agent_fee where agent_id = ?", uid).get("finance_rate_fee_w")));
        assertEquals(0, new BigDecimal("0.002").compareTo((BigDecimal) row("select agent_rate_fee_w from tp_agent_fee where agent_id = ?", uid).get("agent_rate_fee_w")));
    }

    @Test
    void officialAccountPayFallsBackToTheDefaultConfigWhenTheAgentsConfigIsGone() throws Exception {
        // 999999999 is stored as the merchant's config type; the official-account pay must then
        // return the appId of the first config row with type 1 and status 1.
        String token = merchant(false, 999999999);
        String sn = order(token, sn("W"), 4, 1, 0);
        JSONObject r = gateway("pay.wx.mppay", "{\"out_trade_no\":\"" + sn + "\",\"openid\":\"oBuyer\",\"body\":\"蛋糕\",\"total_fee\":20}");
        assertTrue(r.getBooleanValue("success"), r.toJSONString());
        assertEquals(jdbc.queryForObject("select appid from tp_lifecircle_config where type = 1 and status = 1 limit 1", String.class), r.getJSONObject("return_value").getJSONObject("pay_info").getString("appId"));
    }

    @Test
    void createMerchantAnswersTheSubMerchantOrWhatIsMissing() throws Exception {
        // A complete request gets a sub-merchant id starting with 2088; a request missing
        // external_id gets -101 with a message naming externalId.
        JSONObject ok = gateway("merchant.create", "{\"external_id\":\"s1\",\"name\":\"门店\",\"service_phone\":\"400\",\"category_id\":\"1\"}");
        assertTrue(ok.getJSONObject("return_value").getString("sub_merchant_id").startsWith("2088"));
        JSONObject bad = gateway("merchant.create", "{\"name\":\"门店\"}");
        assertEquals("-101", bad.getString("error_code"));
        assertTrue(bad.getString("error_message").contains("externalId"));
    }

    @Test
    void sendMessageAndBatchAllocateQueueTheUnallocatedOrders() throws Exception {
        String token = merchant(true, null);
        // Two finance rows of 10.00 with 0.06 poundage each: message.send queues the first by
        // order number, batch allocate by token queues the other, and the balance must be 2 ×
        // (10.00 − 0.06) = 19.88.
        String[] sns = {sn("F"), sn("F")};
        for (String sn : sns) {
            jdbc.update("insert into tp_lifecircle_finance (create_time, out_trade_no, token, uid, total_fee, poundage) values (1500000000, ?, ?, ?, 10.00, 0.06)",
                    sn, token, token.substring(1));
        }
        assertTrue(gateway("message.send", "{\"message\":\"" + sns[0] + "\"}").getBooleanValue("success"));
        awaitAllocated(sns[0]);
        assertTrue(gateway("merchant.batch.allocate", "{\"token\":\"" + token + "\"}").getBooleanValue("success"));
        awaitAllocated(sns[1]);
        assertEquals("19.88", bankBalance(token));
    }

    @Test
    void repairRequeuesAWxOrderWhoseNotificationFoundItInAnotherStateAndTheNextTryOfItIsAnswered() throws Exception {
        String token = merchant(true, null);
        String sn = order(token, sn("W"), 4, 1, 0);
        JSONObject r = gateway("pay.wx.qrcode", "{\"out_trade_no\":\"" + sn + "\",\"body\":\"面包\",\"total_fee\":5}");
        // Setting pay_status 2 before payment makes the notification find the order in another
        // state, so no finance row is written; the repair endpoint then requeues it, and the next
        // notification try is answered with SUCCESS. A blank orderList gets -100.
        jdbc.update("update tp_lifecircle_consume set pay_status = 2 where order_sn = ?", sn);
        HttpUtil.post(r.getJSONObject("return_value").getString("qr_code"), null, new HashMap<>());
        await(() -> platform("/order?out_trade_no=" + sn).contains("notify_answers\":[\""));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from tp_lifecircle_finance where out_trade_no = ?", Integer.class, sn));
        JSONObject repaired = call(post("/repairOrder/repairWxScanOder").param("orderList", sn));
        assertEquals("加入队列成功！", repaired.getString("return_value"));
        awaitAllocated(sn);
        await(() -> platform("/order?out_trade_no=" + sn).contains("SUCCESS]]"));
        assertEquals("-100", call(post("/repairOrder/repairWxScanOder").param("orderList", " ")).getString("error_code"));
    }

    @Test
    void gatewayRefusesBadSignsUnknownMethodsMissingParametersOrdersWithoutAgentAndGet() throws Exception {
        String token = merchant(false, null);
        String sn = order(token, sn("A"), 3, 2, 0);
        // agent_id 0 makes an otherwise valid scan return -100.
        jdbc.update("update tp_lifecircle_consume set agent_id = 0 where order_sn = ?", sn);
        assertEquals("-100", gateway("pay.alipay.scan", "{\"out_trade_no\":\"" + sn + "\",\"auth_code\":\"286712345678901234\",\"total_amount\":1,\"subject\":\"x\"}")
                .getString("error_code"));
        // A second content value added after signing makes the call fail with -102; an unknown
        // method gets -104, a request without sign gets a message naming the missing parameter,
        // GET gets -103, and /hot must answer with the text 01:05.
        assertEquals("-102", call(signed("query.order", "{\"out_trade_no\":\"x\"}").param("content", "{\"out_trade_no\":\"y\"}")).getString("error_code"));
        assertEquals("-104", gateway("no.such.method", "{}").getString("error_code"));
        assertEquals("无效参数 >> sign", call(post("/gateway").param("app_id", "a").param("method", "m")).getString("error_message"));
        assertEquals("-103", call(get("/gateway")).getString("error_code"));
        assertEquals("01:05", mvc.perform(get("/hot")).andReturn().getResponse().getContentAsString());
    }

    @Test
    void getSignSignsWithThePostedKeyAsTheGatewayChecks() throws Exception {
        // The prikey parameter is posted along with a=1, yet the returned sign must verify over a
        // and sign alone, so /getSign has to leave prikey out of what it signs.
        String sign = mvc.perform(post("/getSign").param("prikey", Rsa.KEYS.getProperty("caller.private.key")).param("a", "1"))
                .andReturn().getResponse().getContentAsString();
        Map<String, String> p = new HashMap<>();
        p.put("a", "1");
        p.put("sign", sign);
        assertTrue(AlipaySignature.rsaCheckV1(p, Rsa.KEYS.getProperty("caller.public.key"), "utf-8"));
    }
}
