/*
 * Integration tests for the Alipay server API that the PHP back end calls. Each request is a form
 * POST through MockMvc carrying KEY, and the tests check the JSON result, the messages and rows in
 * MariaDB. subMerchant creates a fresh owner and registers a sub-merchant for it; the other tests
 * query that sub-merchant back, pay, query and refund trades for it, and check category lookup and
 * the key check. The outside payment systems are started once before the class.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The Alipay server API the PHP back end calls with its key, through the real controllers, against the
 * Alipay gateway stand-in, the bank gateway app and MariaDB.
 */
class MerchantAlipayApiTest extends MerchantTestSupport {

    /**
     * The key sent with every call; any other value is refused with -401 and 没有权限！.
     */
    static final String KEY = "PHP_PUSH_KEY_LOCAL";

    @BeforeAll
    static void outsideSystems() throws Exception {
        PaymentSystems.start();
    }

    /**
     * Arguments are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    JSONObject api(String url, String... kv) throws Exception {
        MockHttpServletRequestBuilder req = post(url);
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        // The body is decoded as UTF-8 so that Chinese messages compare equal.
        return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** Adds a sub-merchant for a new owner through /api/alipay/merchant/add: {uid, token, sub-merchant id, external id}. */
    String[] subMerchant() throws Exception {
        String[] o = owner(86400);
        String externalId = "E" + System.nanoTime();
        // Both the uid and the token of the new owner are sent; the unique externalId lets the
        // duplicate test reuse it.
        JSONObject added = api("/api/alipay/merchant/add", "key", KEY, "externalId", externalId, "name", "一号店有限公司",
                "aliasName", "一号店", "servicePhone", "4001234567", "categoryId", "2015050700000000", "uid", o[2], "token", o[1]);
        assertEquals(200, added.getIntValue("result"), added.toJSONString());
        // SubMerchantId is read with a capital S, as the response spells it.
        return new String[]{o[2], o[1], added.getJSONObject("data").getString("SubMerchantId"), externalId};
    }

    @Test
    void categoriesWithTheKeyOnly() throws Exception {
        String parent = "P" + System.nanoTime();
        // One parent category and one child whose id is the parent's plus "1"; both ids are unique
        // per run.
        jdbc.update("INSERT INTO koubei_category (category_id, category_name, parent_category_id) VALUES (?, '美食', NULL), (?, '火锅', ?)",
                parent, parent + "1", parent);
        JSONObject children = api("/api/alipay/common/category", "key", KEY, "category", parent);
        assertEquals("火锅", children.getJSONArray("data").getJSONObject(0).getString("categoryName"));
        // Asking for the parent returns its single child, and only that child.
        assertEquals(1, children.getJSONArray("data").size());
        JSONObject refused = api("/api/alipay/common/category", "key", "wrong", "category", parent);
        assertEquals(-401, refused.getIntValue("result"));
        assertEquals("没有权限！", refused.getString("msg"));
    }

    @Test
    void addedSubMerchantIsQueriedBackAndHasABankAccount() throws Exception {
        String[] m = subMerchant();
        assertEquals(m[2], jdbc.queryForObject("SELECT sub_merchant_id FROM tp_alipay_merchant_info WHERE uid = ?", String.class, m[0]));
        assertNotNull(jdbc.queryForObject("SELECT cust_acct_id FROM tp_lifecircle_account WHERE uid = ?", String.class, m[0]));
        // Reusing the externalId is refused with 商户已经存在！ even when the other fields differ.
        JSONObject again = api("/api/alipay/merchant/add", "key", KEY, "externalId", m[3], "name", "x", "aliasName", "x",
                "servicePhone", "1", "categoryId", "1", "uid", m[0], "token", m[1]);
        assertEquals("商户已经存在！", again.getString("msg"));
        JSONObject q = api("/api/alipay/merchant/query", "key", KEY, "subMerchantId", m[2], "externalId", m[3], "uid", m[0]);
        assertEquals(200, q.getIntValue("result"), q.toJSONString());
        assertEquals("一号店有限公司", q.getJSONObject("data").getString("name"));
        assertEquals(m[3], q.getJSONObject("data").getString("externalId"));
    }

    @Test
    void subMerchantTradesArePaidQueriedAndRefunded() throws Exception {
        String merchantId = subMerchant()[2];
        String qrNo = "Q" + System.nanoTime();
        JSONObject qr = api("/api/alipay/pay/precreate", "key", KEY, "outTradeNo", qrNo, "totalAmount", "20.00", "subject", "午餐", "merchantId", merchantId);
        assertEquals(qrNo, qr.getJSONObject("data").getString("OutTradeNo"), qr.toJSONString());
        String payNo = "B" + System.nanoTime();
        JSONObject paid = api("/api/alipay/pay/tradePay", "key", KEY, "authCode", "284567890123456789", "outTradeNo", payNo,
                "totalAmount", "35.00", "subject", "晚餐", "merchantId", merchantId);
        // A tradePay with an auth code completes at once, with TRADE_SUCCESS and a trade_no that
        // the query and the refunds use.
        assertEquals("TRADE_SUCCESS", paid.getJSONObject("data").getString("trade_status"), paid.toJSONString());
        String tradeNo = paid.getJSONObject("data").getString("trade_no");
        JSONObject query = api("/api/alipay/pay/query", "key", KEY, "outTradeNo", payNo, "tradeNo", tradeNo);
        assertEquals("35.00", query.getJSONObject("data").getString("total_amount"));
        JSONObject refund = api("/api/alipay/pay/refund", "key", KEY, "outTradeNo", payNo, "tradeNo", tradeNo, "refundAmount", "5.00", "merchantId", merchantId);
        assertEquals(200, refund.getIntValue("result"), refund.toJSONString());
        // 35.00 paid minus 5.00 refunded leaves 30.00, so 30.01 is over the limit.
        JSONObject tooMuch = api("/api/alipay/pay/refund", "key", KEY, "outTradeNo", payNo, "tradeNo", tradeNo, "refundAmount", "30.01", "merchantId", merchantId);
        assertEquals("退款金额超限", tooMuch.getString("msg"));
        // The create call passes a buyer id and a notify URL; only the 200 result is checked.
        JSONObject created = api("/api/alipay/pay/create", "key", KEY, "outTradeNo", "C" + System.nanoTime(), "totalAmount", "9.90",
                "subject", "饮料", "buyerId", "2088000000000001", "notifyUrl", "http://127.0.0.1:9110/alipay/notify", "merchantId", merchantId);
        assertEquals(200, created.getIntValue("result"), created.toJSONString());
        // An unknown merchantId is refused with 子帐号不存在！.
        assertEquals("子帐号不存在！", api("/api/alipay/pay/precreate", "key", KEY, "outTradeNo", "X", "totalAmount", "1",
                "subject", "x", "merchantId", "2088nobody").getString("msg"));
    }

    @Test
    void precreateDemoRunsItsSampleTrade() throws Exception {
        // The demo page is a view: the response forwards to alipay/precreate rather than returning
        // JSON.
        assertEquals("alipay/precreate", mvc.perform(get("/alipay/precreate")).andReturn().getResponse().getForwardedUrl());
    }
}
