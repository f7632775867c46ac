/*
 * Takes payments through the merchant app's /pay endpoints, with PaymentSystems started once
 * before the tests. Each test gets its own owner from shop(), with one store and a liquidation
 * merchant id. It pays through pay() and checks the outcome through query(). booked() then waits
 * for the finance row, because booking happens outside the request, and checks its fee arithmetic.
 * The remaining tests cover QR payment after the buyer pays, member card payment by only_id or
 * WeChat pay code, and the refusals for small amounts, unknown types and unverified high-volume
 * merchants.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Taking payments through the real controllers: the openapi app (from its jar) with the clearing platform
 * stand-in behind it, WeChat pay's stand-in for a member card paid by a WeChat pay code, MariaDB and Redis.
 */
class MerchantPayTest extends MerchantTestSupport {

    @BeforeAll
    static void outsideSystems() throws Exception {
        PaymentSystems.start();
    }

    /** A logged-in owner (of an agent) with one store and a clearing store id: {access token, token, uid, store id}. */
    String[] shop() throws Exception {
        String[] o = owner(86400);
        // Without a store and a liquidation merchant id ("L"+uid), the payment calls would have no
        // store or clearing merchant to use.
        jdbc.update("INSERT INTO tp_lifecircle_store (token, store_name) VALUES (?, '一号店')", o[1]);
        String storeId = jdbc.queryForObject("SELECT MAX(store_id) FROM tp_lifecircle_store WHERE token = ?", String.class, o[1]);
        jdbc.update("INSERT INTO tp_alipay_merchant_info (uid, token, liquidation_merchant_id) VALUES (?, ?, ?)", o[2], o[1], "L" + o[2]);
        // The order of this array differs from owner(): the access token comes first and the store
        // id last.
        return new String[]{login(o), o[1], o[2], storeId};
    }

    JSONObject pay(String[] shop, int type, String money, String authCode) throws Exception {
        // Scan types 1, 3 and 5 carry the buyer's code. QR types 2 and 4 are sent without
        // authCode, and a null code selects that form.
        return authCode == null ? call("/pay/wxPay", "access_token", shop[0], "orderMoney", money, "type", String.valueOf(type))
                : call("/pay/wxPay", "access_token", shop[0], "orderMoney", money, "type", String.valueOf(type), "authCode", authCode);
    }

    JSONObject query(String[] shop, String orderNo) throws Exception {
        return call("/pay/queryOrder", "access_token", shop[0], "orderNo", orderNo);
    }

    /** Waits until the openapi app has booked the order, then checks its finance row and the receipt. */
    void booked(String[] shop, String orderNo, String money) throws Exception {
        // The finance row is written after the pay call returns, so its count is polled until
        // exactly one row exists.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM tp_lifecircle_finance WHERE out_trade_no = ?", Integer.class, orderNo) == 1);
        Map<String, Object> f = jdbc.queryForMap("SELECT * FROM tp_lifecircle_finance WHERE out_trade_no = ?", orderNo);
        // BigDecimal.equals also compares scale, so the stored total_fee must carry the same two
        // decimals as the string.
        assertEquals(new BigDecimal(money), f.get("total_fee"));
        assertEquals(shop[1], f.get("token"));
        BigDecimal rate = (BigDecimal) f.get("rate_fee");
        assertTrue(rate.signum() > 0);
        // compareTo ignores scale, so the poundage must equal money times rate exactly at any
        // scale; with 12.30 and a rate of 0.006 it would have to be 0.0738.
        assertEquals(0, new BigDecimal(money).multiply(rate).compareTo((BigDecimal) f.get("poundage")), f.toString());
        JSONObject q = query(shop, orderNo);
        assertEquals(1, q.getIntValue("status"), q.toJSONString());
        assertEquals(money, q.getJSONObject("data").getString("order_price"));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks up to 100 times, 200 ms apart, about 20 s in all, and stops at the first success.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        // One last check after the loop turns a timeout into a failed assertion.
        assertTrue(done.getAsBoolean(), "not reached in 20 s");
    }

    @Test
    void scanPaymentsArePaidAtOnceAndBookedWithTheirFees() throws Exception {
        String[] shop = shop();
        // WeChat scan returns its number as order_sn and Alipay scan (type 3) as orderNo, so each
        // is read under its own key.
        JSONObject wx = pay(shop, 1, "12.30", "134567890123456789");
        assertEquals(200, wx.getIntValue("result"), wx.toJSONString());
        // the first booking of a new merchant opens its account; a second one at the same moment would open it twice
        booked(shop, wx.getJSONObject("data").getString("order_sn"), "12.30");
        JSONObject ali = pay(shop, 3, "45.60", "284567890123456789");
        assertEquals(200, ali.getIntValue("result"), ali.toJSONString());
        booked(shop, ali.getJSONObject("data").getString("orderNo"), "45.60");
    }

    @Test
    void qrPaymentsArePaidWhenTheBuyerPays() throws Exception {
        String[] shop = shop();
        JSONObject wx = pay(shop, 2, "8.80", null).getJSONObject("data");
        JSONObject ali = pay(shop, 4, "66.00", null).getJSONObject("data");
        // Before the buyer pays, the WeChat order reports status 0 and the Alipay one result 202.
        assertEquals(0, query(shop, wx.getString("order_sn")).getIntValue("status"));
        assertEquals(202, query(shop, ali.getString("order_sn")).getIntValue("result"));
        // A GET on each code_url must answer "paid", after which both orders are expected to be
        // booked.
        assertEquals("paid", PaymentSystems.get(wx.getString("code_url")));
        assertEquals("paid", PaymentSystems.get(ali.getString("code_url")));
        booked(shop, wx.getString("order_sn"), "8.80");
        booked(shop, ali.getString("order_sn"), "66.00");
        // An owner created by a fresh shop() call still gets status 0 for this order after it is
        // paid.
        assertEquals(0, query(shop(), wx.getString("order_sn")).getIntValue("status"));
    }

    @Test
    void memberCardPaysByItsCodeOrAWechatPayCodeOnceTheCardSystemIsOn() throws Exception {
        String[] shop = shop();
        String openid = "o" + System.nanoTime();
        // A 20-digit, zero-padded only_id valid until now()+60, used as the member card code.
        String onlyId = String.format("%020d", System.nanoTime());
        jdbc.update("INSERT INTO tp_lifecircle_user (phone, password, openid, only_id, only_invalid) VALUES (?, 'x', ?, ?, ?)",
                "m" + System.nanoTime(), openid, onlyId, now() + 60);
        Integer userId = jdbc.queryForObject("SELECT id FROM tp_lifecircle_user WHERE openid = ?", Integer.class, openid);
        jdbc.update("INSERT INTO tp_lifecircle_member_card (user_id, uid, token, card_no, total_amount) VALUES (?, ?, ?, ?, 100.00)",
                userId, shop[2], shop[1], "C" + System.nanoTime());
        // Type 5 is refused until the owner's tp_users.mcard_status is 1.
        assertEquals("开通会员体系后,才可以使用会员收费!", pay(shop, 5, "30.00", onlyId).getString("msg"));
        jdbc.update("UPDATE tp_users SET mcard_status = 1 WHERE id = ?", shop[2]);
        JSONObject byCard = pay(shop, 5, "30.00", onlyId);
        // 100.00 - 30.00 = 70.00 paid by the card code. The WeChat pay code for the member's
        // openid then takes 12.50 more, leaving 57.50.
        assertEquals("70.00", byCard.getJSONObject("data").getString("member_blance"), byCard.toJSONString());
        String wxCode = PaymentSystems.get("http://127.0.0.1:9102/tools/paycode?appid=wx_local_member_appid&openid=" + openid);
        JSONObject byWx = pay(shop, 5, "12.50", wxCode);
        assertEquals("57.50", byWx.getJSONObject("data").getString("member_blance"), byWx.toJSONString());
        assertEquals(new BigDecimal("57.50"), jdbc.queryForObject("SELECT total_amount FROM tp_lifecircle_member_card WHERE user_id = ?",
                BigDecimal.class, userId));
        List<Map<String, Object>> paid = jdbc.queryForList("SELECT c.order_sumprice, d.total_amount FROM tp_lifecircle_consume c "
                + "JOIN tp_lifecircle_dynamic d ON d.order_sn = c.order_sn WHERE c.user_id = ? AND c.pay_status = 1", userId);
        // Each card payment must leave one paid consume row joined to its card movement by order
        // number, two in all.
        assertEquals(2, paid.size());
    }

    @Test
    void refusesUnderTheMinimumAndUnverifiedBigSellersAndGivesTheRechargeLink() throws Exception {
        String[] shop = shop();
        // 0.09 is below the 0.1 minimum, and type 6 is outside the supported types.
        assertEquals("订单金额不能低于0.1元！", pay(shop, 1, "0.09", "134567890123456789").getString("msg"));
        assertEquals("不支持的支付类型！", pay(shop, 6, "1.00", null).getString("msg"));
        assertEquals(200, call("/pay/checkReceivablesRole", "access_token", shop[0]).getIntValue("result"));
        // An account with auth_status 0 plus a finance total of 100000.01 is refused both by the
        // role check and by a QR payment. Raising auth_status to 2 lets the role check pass again.
        jdbc.update("INSERT INTO tp_lifecircle_account (uid, token, auth_status) VALUES (?, ?, 0)", shop[2], shop[1]);
        jdbc.update("INSERT INTO tp_lifecircle_finance (out_trade_no, token, total_fee) VALUES (?, ?, 100000.01)", "F" + System.nanoTime(), shop[1]);
        JSONObject refused = call("/pay/checkReceivablesRole", "access_token", shop[0]);
        assertEquals(-200, refused.getIntValue("result"));
        assertEquals(-200, pay(shop, 4, "1.00", null).getIntValue("result"));
        jdbc.update("UPDATE tp_lifecircle_account SET auth_status = 2 WHERE uid = ?", shop[2]);
        assertEquals(200, call("/pay/checkReceivablesRole", "access_token", shop[0]).getIntValue("result"));
        String url = call("/pay/getUrl", "access_token", shop[0]).getString("url");
        // The recharge link carries the access token as token and an empty store_id.
        assertEquals("http://127.0.0.1:9110/Wap/Member/cardRecharge?token=" + shop[0] + "&tn=app&store_id=&recommender=0&wecha_id=UID", url);
    }
}
