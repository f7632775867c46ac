/*
 * Drives each bank gateway endpoint through MockMvc with signed requests, checks the JSON replies,
 * and reads the gateway's tables with JdbcTemplate to confirm what was stored. One BankFrontEnd,
 * started before all tests on the port in BankConstant, serves every test, and its inbox holds the
 * SMS codes and test amounts that the tests read back. The helpers build on each other: signed
 * makes the request, call posts it and parses the reply, and member, balance and allocate wrap the
 * common calls. Each test registers its own member with a fresh thirdCustId, but all tests share
 * the platform balance.
 */
package com.valratix.saledian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.merchant.commons.utils.MD5;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import stubs.BankFrontEnd;

/**
 * Each job of the bank gateway through its real controllers, against MariaDB and the bank stand-in.
 */
@SpringBootTest
@AutoConfigureMockMvc
class BankGatewayTest {

    /**
     * Static, so one instance with a starting platform balance of 1000000.00 lasts across all
     * tests of the class; platformBalancesAndReconciliation therefore asserts only the change in
     * that balance.
     */
    static final BankFrontEnd BANK = new BankFrontEnd(new BigDecimal("1000000.00"));

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @BeforeAll
    static void startBank() throws Exception {
        // Starts listening once per class, before any test posts to an endpoint that talks to the
        // bank.
        BANK.start(BankConstant.BANK_SERVER_PORT);
    }

    /** Signs the params as the callers' BankUtil does and posts them from loopback. */
    static MockHttpServletRequestBuilder signed(String url, String... kv) {
        // TreeMap sorts the lowercased names, so the signed text does not depend on the order of
        // kv. The sign parameter is added last and is not part of the signed text.
        Map<String, String> sorted = new TreeMap<>();
        MockHttpServletRequestBuilder req = post(url).param("apb_nonce", UUID.randomUUID().toString());
        // Reads back the nonce just set, so the signed text holds exactly the value that will be
        // sent.
        sorted.put("apb_nonce", req.buildRequest(null).getParameter("apb_nonce"));
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
            // Empty values are sent but left out of the signed text. For thirdCustId=t1 and
            // email="" the text is "apb_nonce=<nonce>thirdcustid=t1" followed by the sign key.
            if (!kv[i + 1].isEmpty()) {
                sorted.put(kv[i].toLowerCase(), kv[i + 1]);
            }
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v));
        // The sign is the MD5 of the pairs, joined without separators, followed by
        // BankConstant.SIGN_KEY. Reusing the returned builder resends the same nonce and sign,
        // which the replay check relies on.
        return req.param("sign", MD5.MD5Encode(sb.append(BankConstant.SIGN_KEY).toString()));
    }

    JSONObject call(MockHttpServletRequestBuilder req) throws Exception {
        // Decoding explicitly as UTF-8 keeps the Chinese messages intact whatever the response's
        // default charset; the body must be a JSON object.
        return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    JSONObject call(String url, String... kv) throws Exception {
        return call(signed(url, kv));
    }

    /** A new member with a phone; returns {thirdCustId, custAcctId}. */
    String[] member(String phone) throws Exception {
        // "t" plus the first eight characters of a random UUID gives each run a new member code.
        // The empty email is sent but not signed.
        String third = "t" + UUID.randomUUID().toString().substring(0, 8);
        JSONObject r = call("/member/register", "thirdCustId", third, "nickName", "张三", "mobileNo", phone, "email", "");
        // The reply JSON is the failure message, so a refused registration shows the gateway's
        // reason.
        assertEquals(200, r.getIntValue("result"), r.toJSONString());
        return new String[]{third, r.getString("custAcctId")};
    }

    String balance(String custAcctId) throws Exception {
        // Returns data.totalBalance as text, so assertions compare the exact two-decimal form,
        // e.g. "10.00".
        return call("/member/balance", "custAcctId", custAcctId).getJSONObject("data").getString("totalBalance");
    }

    JSONObject allocate(String[] m, String amount, String orderNo) throws Exception {
        // An empty orderNo is still posted, unsigned; the allocation test uses this to allocate
        // without an order key.
        return call("/member/allocating", "custAcctId", m[1], "thirdCustId", m[0], "tranAmount", amount, "orderNo", orderNo);
    }

    @Test
    void registerLogsTheCallAndRefusesTheSameUserTwice() throws Exception {
        String[] m = member("13800000001");
        // Registration writes exactly one bank flow row of type 1 whose request text contains the
        // thirdCustId.
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from tp_lifecircle_bank_flow where type = 1 and request_msg like ?",
                Integer.class, "%" + m[0] + "%"));
        // Resending the same thirdCustId on its own is enough for the call to be refused as
        // already registered.
        JSONObject again = call("/member/register", "thirdCustId", m[0]);
        assertEquals(-200, again.getIntValue("result"));
        assertEquals("该市场的交易网会员代码已存在", again.getString("msg"));
        // queryMember maps the thirdCustId back to the custAcctId that registration returned.
        assertEquals(m[1], call("/member/queryMember", "thirdCustId", m[0]).getString("custAcctId"));
    }

    @Test
    void allocatingOnceAnOrderAndBalanceShowsIt() throws Exception {
        String[] m = member("13800000002");
        String order = "A" + System.nanoTime();
        assertEquals(200, allocate(m, "10.00", order).getIntValue("result"));
        // A second allocation under the same orderNo is refused and leaves the balance at 10.00.
        assertEquals("已经清分过！", allocate(m, "10.00", order).getString("msg"));
        assertEquals("10.00", balance(m[1]));
        // With an empty orderNo there is nothing to match a repeat against, so both 1.00
        // allocations count: 10.00 + 1.00 + 1.00 = 12.00.
        allocate(m, "1.00", "");
        allocate(m, "1.00", "");
        assertEquals("12.00", balance(m[1]));
        // compareTo ignores scale, so the stored value matches 10.00 whatever its decimal places.
        // The flow row holds the balance after its own allocation.
        assertEquals(0, new BigDecimal("10.00").compareTo(jdbc.queryForObject(
                "select balance from tp_lifecircle_allcate_flow where order_sn = ?", BigDecimal.class, order)));
    }

    @Test
    void withdrawNeedsTheSmsCodeAndLowersTheBalance() throws Exception {
        String[] m = member("13800000003");
        allocate(m, "10.00", "A" + System.nanoTime());
        // Asks for a withdrawal code; the returned serialNo ties the later withdraw to this
        // request.
        JSONObject sms = call("/verification/smsVerification", "thirdCustId", m[0], "custAcctId", m[1], "tranAmount", "4.00");
        String serial = sms.getString("serialNo");
        String[] withdraw = {"thirdCustId", m[0], "custAcctId", m[1], "custName", "张三", "outAcctId", "6222000000000003",
                "outAcctIdName", "张三", "tranAmount", "4.00", "handFee", "0", "serialNo", serial, "messageCode", "000000x",
                "thirdLogNo", "W" + System.nanoTime()};
        // The wrong code "000000x" is refused, and the balance check below shows that no money
        // moved.
        assertEquals(-200, call("/member/withdraw", withdraw).getIntValue("result"));
        // Index 17 holds the messageCode value; it is replaced with the code the bank recorded
        // under the member's phone.
        withdraw[17] = BANK.inbox.get("13800000003");
        JSONObject ok = call("/member/withdraw", withdraw);
        assertEquals(200, ok.getIntValue("result"), ok.toJSONString());
        // 10.00 allocated less 4.00 withdrawn leaves 6.00.
        assertEquals("6.00", balance(m[1]));
        // withdraw[19] is the thirdLogNo value, which finds the record of this withdrawal.
        JSONObject one = call("/record/searchOneRecordByThirdNo", "funcFlag", "1", "origThirdLogNo", withdraw[19], "tranDate", "0");
        assertEquals("4.00", one.getJSONObject("data").getString("TranAmount"));
    }

    @Test
    void recordsListAllocationsAndWithdrawalsAndNeedDatesForHistory() throws Exception {
        String[] m = member("13800000004");
        allocate(m, "3.00", "A" + System.nanoTime());
        allocate(m, "2.00", "A" + System.nanoTime());
        // funcFlag 1 lists today's records. The two allocations come back oldest first, so the
        // 3.00 one is at index 0.
        JSONArray today = call("/record/memberAllocateAndWithdrawRecord", "funcFlag", "1", "custAcctId", m[1], "selectFlag", "3",
                "pageNum", "1").getJSONArray("data");
        assertEquals(2, today.size());
        assertEquals("3.00", today.getJSONObject(0).getString("tranAmount"));
        // funcFlag 2 queries history and needs dates, which this request does not send.
        assertEquals("日期不能空！", call("/record/memberAllocateAndWithdrawRecord", "funcFlag", "2", "custAcctId", m[1],
                "selectFlag", "3", "pageNum", "1").getString("msg"));
    }

    @Test
    void orderCancelReversesAnAllocation() throws Exception {
        String[] m = member("13800000005");
        String order = "A" + System.nanoTime();
        allocate(m, "7.00", order);
        // Cancelling reverses the 7.00 allocation and brings the balance back to 0.00; a second
        // cancel of the same order is refused.
        assertEquals(200, call("/admin/orderCancel", "orderNo", order).getIntValue("result"));
        assertEquals("0.00", balance(m[1]));
        assertEquals(-200, call("/admin/orderCancel", "orderNo", order).getIntValue("result"));
    }

    @Test
    void platformBalancesAndReconciliation() throws Exception {
        String[] m = member("13800000006");
        // Allocating 5.00 to a member lowers the platform's current balance by exactly 5.00.
        BigDecimal before = call("/admin/balance").getJSONObject("data").getBigDecimal("curBalance");
        allocate(m, "5.00", "A" + System.nanoTime());
        assertEquals(before.subtract(new BigDecimal("5.00")), call("/admin/balance").getJSONObject("data").getBigDecimal("curBalance"));
        JSONObject system = call("/member/getSystemBalance").getJSONArray("data").getJSONObject(0);
        assertEquals(BankConstant.SUP_ACCT_ID, system.getString("custId"));
        // A date with no trades gives a summary of zero trades and zero amount.
        JSONObject recon = call("/admin/queryTranamount", "date", "20000101", "thirdLogNo", "R1");
        assertEquals("共0笔，金额0", recon.getString("returnMsg"));
    }

    @Test
    void bankListKeepsEveryBankReturned() throws Exception {
        // The empty bankNo and keyWord are sent unsigned and do not narrow the search, so all five
        // banks returned reach the reply.
        JSONArray banks = call("/bank/bankList", "bankNo", "", "bankName", "银行", "city", "深圳", "keyWord", "").getJSONArray("bankList");
        assertEquals(5, banks.size());
        // Adding a bankNo narrows the list to one bank.
        assertEquals(1, call("/bank/bankList", "bankNo", "307", "bankName", "平安", "city", "深圳").getJSONArray("bankList").size());
    }

    @Test
    void bindBySmsCodeThenUnbind() throws Exception {
        String[] m = member("13800000007");
        String card = "6222000000000007";
        // The binding phone differs from the member's phone, and the code is looked up under the
        // binding phone.
        String[] bind = {"custAcctId", m[1], "thirdCustId", m[0], "custName", "张三", "idType", "1", "idCode", "440300199001010007",
                "acctId", card, "bankType", "1", "mobilePhone", "13900000007"};
        assertEquals(200, call("/binding/byMessageCode", bind).getIntValue("result"));
        // A wrong code is refused; the right one, read from the inbox, completes the binding.
        assertEquals(-200, call("/binding/verifyMessageCode", "thirdCustId", m[0], "custAcctId", m[1], "acctId", card,
                "messageCode", "x").getIntValue("result"));
        assertEquals(200, call("/binding/verifyMessageCode", "thirdCustId", m[0], "custAcctId", m[1], "acctId", card,
                "messageCode", BANK.inbox.get("13900000007")).getIntValue("result"));
        assertEquals(200, call("/binding/unbinding", "thirdCustId", m[0], "custAcctId", m[1], "acctId", card).getIntValue("result"));
        // The second unbind fails because the card is no longer bound.
        assertEquals(-200, call("/binding/unbinding", "thirdCustId", m[0], "custAcctId", m[1], "acctId", card).getIntValue("result"));
    }

    @Test
    void bindByTestAmount() throws Exception {
        String[] m = member("13800000008");
        String card = "6222000000000008";
        assertEquals(200, call("/binding/byTranAmount", "custAcctId", m[1], "thirdCustId", m[0], "custName", "张三", "idType", "1",
                "idCode", "440300199001010008", "acctId", card, "bankType", "1", "mobilePhone", "13800000008",
                "bankName", "平安银行").getIntValue("result"));
        // The test amount is read from the inbox under the card number and echoed back to complete
        // the binding.
        assertEquals(200, call("/binding/verifyTranAmount", "thirdCustId", m[0], "custAcctId", m[1], "acctId", card,
                "tranAmount", BANK.inbox.get(card), "ccyCode", "RMB").getIntValue("result"));
        // A verified binding leaves one successful bank flow row of type 5 for this member.
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from tp_lifecircle_bank_flow where type = 5 and is_success = 1 "
                + "and request_msg like ?", Integer.class, "%" + m[0] + "%"));
    }

    @Test
    void modifyPhoneThenCodesGoToTheNewPhone() throws Exception {
        String[] m = member("13800000009");
        JSONObject ask = call("/member/modifyPhone", "thirdCustId", m[0], "custAcctId", m[1], "newMobilePhone", "13700000009",
                "modifiedType", "1");
        // The reply names the phone the code went to, which is already the new one.
        assertEquals("13700000009", ask.getString("revMobilePhone"));
        assertEquals(200, call("/member/verifyPhoneCode", "thirdCustId", m[0], "custAcctId", m[1], "serialNo", ask.getString("serialNo"),
                "messageCode", BANK.inbox.get("13700000009"), "modifiedType", "1").getIntValue("result"));
        // After the change, withdrawal codes go to the new phone.
        assertEquals("13700000009", call("/verification/smsVerification", "thirdCustId", m[0], "custAcctId", m[1],
                "tranAmount", "1.00").getString("revMobilePhone"));
    }

    @Test
    void payMoneyMovesBetweenMembers() throws Exception {
        String[] a = member("13800000010");
        String[] b = member("13800000011");
        allocate(a, "8.00", "A" + System.nanoTime());
        // Moves 3.00 from a to b, so the balances go from 8.00 to 5.00 and from 0.00 to 3.00.
        JSONObject r = call("/member/payMoney", "funcFlag", "1", "outCustAcctId", a[1], "outThirdCustId", a[0], "outCustName", "张三",
                "inCustAcctId", b[1], "inThirdCustId", b[0], "inCustName", "张三", "tranAmount", "3.00", "tranFee", "0",
                "tranType", "01", "ccyCode", "RMB", "thirdHtId", "H1");
        assertEquals(200, r.getIntValue("result"), r.toJSONString());
        assertEquals("5.00", balance(a[1]));
        assertEquals("3.00", balance(b[1]));
    }

    @Test
    void refusesABadSignAReplayAForeignAddressAndMissingParams() throws Exception {
        // A sign of "0" is refused by the signature check.
        JSONObject badSign = call(post("/member/queryMember").param("thirdCustId", "x").param("apb_nonce", "1").param("sign", "0"));
        assertEquals("签名错误！", badSign.getString("msg"));
        MockHttpServletRequestBuilder once = signed("/member/queryMember", "thirdCustId", "x");
        // The first send passes the signature check. Sending the very same request again, with the
        // same nonce and sign, is refused as a replay.
        assertNotEquals("签名错误！", call(once).getString("msg"));
        assertEquals("签名错误！", call(once).getString("msg"));
        // A correctly signed request from an address outside the allowed list is stopped with
        // result -110 before its signature is looked at.
        JSONObject foreign = call(signed("/member/queryMember", "thirdCustId", "x").with(r -> {
            r.setRemoteAddr("10.0.0.9");
            return r;
        }));
        assertEquals(-110, foreign.getIntValue("result"));
        // A signed request without thirdCustId passes both checks and then fails on the missing
        // required field.
        assertEquals("必填参数不能为空！", call("/member/queryMember").getString("msg"));
    }
}
