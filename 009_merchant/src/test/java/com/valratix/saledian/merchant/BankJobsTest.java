/*
 * Integration tests for bank cards, sub-accounts, withdrawals and settlement. They call the
 * merchant endpoints through call and callVersion, run the three scheduled tasks directly, and
 * check JSON result codes, database rows and balances reported by the bank. The helpers build
 * state in layers: verifiedOwner adds a real-name account row to a new owner, register opens the
 * bank sub-account, boundOwner binds a card with the SMS code taken from BANK's inbox, and settle
 * queues a paid order and runs AllocateTask. Every test is skipped while the bank is in its
 * maintenance window.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleConfigService;
import com.valratix.saledian.merchant.core.facade.task.AllocateByTokenTask;
import com.valratix.saledian.merchant.core.facade.task.AllocateTask;
import com.valratix.saledian.merchant.core.facade.task.PayTask;
import com.valratix.saledian.merchant.core.facade.wx.UnifiedOrderRequestData;
import com.valratix.saledian.merchant.core.facade.wx.WeixinUtils;
import com.valratix.saledian.merchant.model.LifeCircleConfig;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.Apps;
import stubs.BankFrontEnd;
import stubs.Stubs;
import stubs.WxPay;

/**
 * Bank cards, withdrawals and settlement through the real controllers and tasks, against MariaDB, Redis,
 * the bank gateway app (its jar) and the bank stand-in behind it.
 */
class BankJobsTest extends MerchantTestSupport {

    /**
     * One BankFrontEnd serves the whole class; tests read the codes and amounts it sends from its
     * inbox, keyed by phone number or by card number.
     */
    static final BankFrontEnd BANK = new BankFrontEnd(new BigDecimal("1000000.00"));

    @Autowired
    AllocateTask allocateTask;

    @Autowired
    AllocateByTokenTask allocateByTokenTask;

    @Autowired
    PayTask payTask;

    @Autowired
    ILifeCircleConfigService configService;

    @BeforeAll
    static void startBank() throws Exception {
        // The server is started only if nothing listens on 9101 yet, so one left running by
        // another test class is reused.
        if (!Apps.listening(9101)) {
            BANK.start(9101);
        }
        // The gateway jar gets the same datasource URL as the tests, taken from the system
        // property or the local default, so both see the same rows.
        Apps.ensureRunning("../002_controller/target/002_controller-1.0.jar", 8081,
                "spring.datasource.url=" + System.getProperty("spring.datasource.url", "jdbc:mariadb://127.0.0.1:3306/saledian"));
    }

    /** Bank jobs are closed in the bank's nightly maintenance window, so the tests skip then. */
    @BeforeEach
    void outsideMaintenance() {
        // assumeFalse aborts the test as skipped instead of failing it.
        assumeFalse(BankUtil.isBankMaintenance(), "bank maintenance window");
    }

    /** A logged-in owner, verified by real name; {username, token, uid, access token, phone}. */
    String[] verifiedOwner() throws Exception {
        String[] o = owner(86400);
        // The phone is 139 plus the uid zero-padded to eight digits; for example, uid 42 gives
        // 13900000042. The modulo keeps it at 11 digits for larger uids.
        String phone = String.format("139%08d", Integer.parseInt(o[2]) % 100000000);
        // The name and ID number are the same for every owner; only uid, token and phone vary, so
        // uniqueness rests on the uid.
        jdbc.update("INSERT INTO tp_lifecircle_account (uid, token, account_name, idcard, mobile, auth_status) VALUES (?, ?, '张三', "
                + "'440300199001010011', ?, 2)", o[2], o[1], phone);
        return new String[]{o[0], o[1], o[2], login(o), phone};
    }

    static String card(String[] o, String bin) {
        // The card number is the BIN plus the uid padded to ten digits; for example, 622298 and
        // uid 42 give 6222980000000042. substring(12) of this 16-digit number is its last four
        // digits, which the endpoints display.
        return bin + String.format("%010d", Integer.parseInt(o[2]));
    }

    /** Registered at the bank; returns the sub-account. */
    String register(String[] o) throws Exception {
        JSONObject r = call("/member/register", "thirdCustId", o[2], "mobileNo", o[4]);
        // The response JSON is the failure message, so a refused registration shows why it failed.
        assertEquals(200, r.getIntValue("result"), r.toJSONString());
        return r.getString("custAcctId");
    }

    String[] boundOwner() throws Exception {
        String[] o = verifiedOwner();
        register(o);
        // Binding sends an SMS code to the owner's phone; bindVerify then reads it back from
        // BANK's inbox.
        assertEquals(200, call("/bank/binding/bindCard", "access_token", o[3], "superBankCode", "307584007998", "mobilePhone", o[4],
                "bankName", "平安银行", "acctId", card(o, "622298")).getIntValue("result"));
        assertEquals(200, call("/bank/binding/bindVerify", "access_token", o[3], "messageCode", BANK.inbox.get(o[4])).getIntValue("result"));
        return o;
    }

    /** A paid order of the owner waiting for allocation, allocated by AllocateTask. */
    String settle(String[] o, String fee, String poundage) {
        // nanoTime makes the order number unique across tests that share the database.
        String order = "F" + System.nanoTime();
        jdbc.update("INSERT INTO tp_lifecircle_finance (out_trade_no, token, uid, total_fee, poundage, create_time) VALUES (?, ?, ?, ?, ?, ?)",
                order, o[1], o[2], fee, poundage, now());
        // The allocate row queues the order, and AllocateTask runs synchronously, so the balance
        // is final when settle returns.
        jdbc.update("INSERT INTO tp_lifecircle_allocate (order_sn) VALUES (?)", order);
        allocateTask.run();
        return order;
    }

    String balance(String[] o) throws Exception {
        String custAcctId = jdbc.queryForObject("SELECT cust_acct_id FROM tp_lifecircle_account WHERE uid = ?", String.class, o[2]);
        // Reads the balance from the bank through the gateway rather than from the local tables,
        // so it proves the money actually moved.
        return call("/member/balance", "custAcctId", custAcctId).getJSONObject("data").getString("totalBalance");
    }

    @Test
    void ownerRegistersAndBindsACardWithTheSmsCode() throws Exception {
        String[] o = verifiedOwner();
        String custAcctId = register(o);
        assertEquals(custAcctId, jdbc.queryForObject("SELECT cust_acct_id FROM tp_lifecircle_account WHERE uid = ?", String.class, o[2]));
        assertEquals(custAcctId, call("/member/queryMember", "thirdCustId", o[2]).getString("custAcctId"));
        String card = card(o, "622298");
        JSONObject bank = call("/bank/getBankName", "cardNo", card);
        assertEquals("平安银行", bank.getString("bankName"));
        assertEquals(1, call("/bank/getBankType", "bankName", bank.getString("bankName")).getIntValue("bankType"));
        assertEquals(200, call("/bank/binding/bindCard", "access_token", o[3], "superBankCode", bank.getString("superBankCode"),
                "mobilePhone", o[4], "bankName", "平安银行", "acctId", card).getIntValue("result"));
        // substring(7) gives the phone's last four digits, which the message must mention.
        assertTrue(call("/bank/binding/verifyInfo", "access_token", o[3]).getString("verifyMessage").contains(o[4].substring(7)));
        assertEquals(200, call("/bank/binding/reSend", "access_token", o[3]).getIntValue("result"));
        // A wrong code is refused with -200 first; then the code from the inbox succeeds.
        assertEquals(-200, call("/bank/binding/bindVerify", "access_token", o[3], "messageCode", "x").getIntValue("result"));
        assertEquals(200, call("/bank/binding/bindVerify", "access_token", o[3], "messageCode", BANK.inbox.get(o[4])).getIntValue("result"));
        JSONObject bound = call("/bank/getBindList", "access_token", o[3]).getJSONObject("data");
        // Only the last four card digits are returned.
        assertEquals(card.substring(12), bound.getString("bankNo"));
        assertEquals(1, bound.getIntValue("status"));
        assertEquals(200, call("/bank/binding/unBinding", "access_token", o[3]).getIntValue("result"));
        assertTrue(call("/bank/getBindList", "access_token", o[3]).getJSONObject("data").isEmpty());
    }

    @Test
    void allocationTasksMovePaidOrdersToTheSubAccount() throws Exception {
        String[] o = verifiedOwner();
        register(o);
        // Seeds total_amount with 99.40, the net of the order settled below, so the allocation can
        // be seen bringing it down to 0.00.
        jdbc.update("UPDATE tp_lifecircle_account SET total_amount = 99.40 WHERE uid = ?", o[2]);
        // an order without a finance row goes first: it is dropped and no longer stops the run
        String orphan = "N" + System.nanoTime();
        jdbc.update("INSERT INTO tp_lifecircle_allocate (order_sn) VALUES (?)", orphan);
        // The fee of 100.00 minus poundage of 0.60 leaves 99.40 for the sub-account.
        String order = settle(o, "100.00", "0.60");
        assertEquals("99.40", balance(o));
        assertEquals(1, (int) jdbc.queryForObject("SELECT is_allocate FROM tp_lifecircle_finance WHERE out_trade_no = ?", Integer.class, order));
        // Both queue rows, the orphan and the settled order, end with active 0.
        assertEquals(0, (int) jdbc.queryForObject("SELECT SUM(active) FROM tp_lifecircle_allocate WHERE order_sn IN (?, ?)", Integer.class,
                orphan, order));
        assertEquals("0.00", jdbc.queryForObject("SELECT total_amount FROM tp_lifecircle_account WHERE uid = ?", String.class, o[2]));
        // orders of the closed-channel window (settings: 0 to 0) are allocated in one sum per merchant
        for (String fee : new String[]{"10.00", "5.00"}) {
            // No uid is set: these rows are found by token alone.
            jdbc.update("INSERT INTO tp_lifecircle_finance (out_trade_no, token, total_fee, poundage, create_time) VALUES (?, ?, ?, 0.04, 0)",
                    "C" + System.nanoTime(), o[1], fee);
        }
        allocateByTokenTask.run();
        // 99.40 plus (10.00 − 0.04) and (5.00 − 0.04) gives 99.40 + 9.96 + 4.96 = 114.32.
        assertEquals("114.32", balance(o));
        // Both rows are marked allocated, and each carries an allocate log number.
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM tp_lifecircle_finance WHERE token = ? AND create_time = 0 "
                + "AND is_allocate = 1 AND allocate_log_no IS NOT NULL", Integer.class, o[1]));
    }

    @Test
    void payTaskSettlesAnOrderTheBuyerPaidAtWechat() throws Exception {
        LocalDate today = LocalDate.now();
        // The order below is dated 700 seconds ago and must still fall on today, so the test skips
        // during the first 700 seconds after local midnight.
        assumeFalse(now() - 700 < today.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond(), "no order of today is 10 minutes old");
        String[] o = verifiedOwner();
        register(o);
        jdbc.update("UPDATE tp_users SET belong = 0 WHERE id = ?", o[2]);
        LifeCircleConfig c = configService.getWxPayConfigByToken(o[1]);
        // As with the bank, the WxPay server on 9102 is reused if something already listens there.
        WxPay wxPay = new WxPay(Stubs.WX_DEFAULT_MCH_KEYS);
        if (!Apps.listening(9102)) {
            wxPay.start(9102);
        }
        String order = "P" + System.nanoTime();
        // Registers the order with WeChat before the local row exists; total_fee is in fen, so
        // 10000 matches the 100.00 order price below.
        assertEquals("SUCCESS", WeixinUtils.unifiedOrder(new UnifiedOrderRequestData("收款", 10000, "127.0.0.1", order, c.getAppid(),
                c.getMchid(), c.getPartnerkey(), c.getMerchant() == 1, c.getSubAppid(), c.getSubMchid(), "店")).get("result_code"));
        jdbc.update("INSERT INTO tp_lifecircle_store (token, store_name) VALUES (?, '一号店')", o[1]);
        jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, uid, store_id, pay_type, pay_status, repair_status, order_price, "
                + "order_sumprice, autowipingzero, create_time) VALUES (?, ?, ?, (SELECT MAX(store_id) FROM tp_lifecircle_store WHERE token = ?), "
                + "1, 0, 1, 100.00, 100.00, 0, ?)", order, o[1], o[2], o[1], now() - 700);
        payTask.run();
        assertEquals(1, (int) jdbc.queryForObject("SELECT pay_status FROM tp_lifecircle_consume WHERE order_sn = ?", Integer.class, order));
        assertEquals(1, (int) jdbc.queryForObject("SELECT is_allocate FROM tp_lifecircle_finance WHERE out_trade_no = ?", Integer.class, order));
        // The bank balance ends 0.40 below the 100.00 order.
        assertEquals("99.60", balance(o));
    }

    @Test
    void withdrawalWithTheSmsCodeShowsInTheListsAndTheBankRecords() throws Exception {
        String[] o = boundOwner();
        settle(o, "100.00", "0.60");
        // App version 4.5 gets the balance in data.totalBalance, here 99.40 from the settled
        // order.
        assertEquals("99.40", callVersion("4.5", "/bink/withdraw/withdrawInfo", "access_token", o[3]).getJSONObject("data").getString("totalBalance"));
        // For version 10.0, only the 200 result is checked.
        assertEquals(200, callVersion("10.0", "/bink/withdraw/withdrawInfo", "access_token", o[3]).getIntValue("result"));
        String cashId = call("/bink/withdraw/withdrawApplyNoMessageCode", "access_token", o[3], "money", "30").getString("cashId");
        // reSent is called without an access token; it is excluded from the owner-only check.
        assertNotNull(call("/bink/withdraw/reSent", "cashId", cashId).getString("serialNo"));
        assertEquals(-200, call("/bink/withdraw/withdrawVerify", "access_token", o[3], "code", "x", "cashId", cashId).getIntValue("result"));
        assertEquals(200, call("/bink/withdraw/withdrawVerify", "access_token", o[3], "code", BANK.inbox.get(o[4]), "cashId", cashId)
                .getIntValue("result"));
        // 99.40 − 30 = 69.40.
        assertEquals("69.40", balance(o));
        JSONObject listed = call("/LifeCircle/Withdraw/getList", "access_token", o[3]).getJSONArray("data").getJSONObject(0);
        // Withdrawals are listed with a minus sign and two decimals.
        assertEquals("-30.00", listed.getString("withdrawMoney"));
        assertEquals(1, listed.getIntValue("status"));
        JSONObject detail = call("/LifeCircle/Withdraw/getWithdrawDetail", "access_token", o[3], "tradeNo", listed.getString("withdrawNo"))
                .getJSONObject("data");
        // The account shows the bank name with the card's last four digits in brackets.
        assertEquals("平安银行(" + card(o, "622298").substring(12) + ")", detail.getString("account"));
        String custAcctId = call("/member/queryMember", "thirdCustId", o[2]).getString("custAcctId");
        JSONArray records = call("/record/memberAllocateAndWithdrawRecord", "funcFlag", "1", "custAcctId", custAcctId, "selectFlag", "3",
                "pageNum", "1").getJSONArray("data");
        // The bank's record list has the allocation first, then the withdrawal.
        assertEquals("99.40", records.getJSONObject(0).getString("tranAmount"));
        assertEquals("30.00", records.getJSONObject(1).getString("tranAmount"));
    }

    @Test
    void withdrawalAboveTheBalanceIsRefusedByTheBank() throws Exception {
        String[] o = boundOwner();
        // The balance is exactly 10.00 because there is no poundage.
        settle(o, "10.00", "0");
        String tooMuch = call("/bink/withdraw/withdrawApplyNoMessageCode", "access_token", o[3], "money", "50").getString("cashId");
        // A wrong password is reported before the balance is checked.
        assertEquals("密码错误", call("/bink/withdraw/withdrawVerifyNoMessageCode", "access_token", o[3], "pwd", MD5.MD5Encode("x"),
                "cashId", tooMuch).getString("msg"));
        assertEquals("可用余额不足", call("/bink/withdraw/withdrawVerifyNoMessageCode", "access_token", o[3], "pwd", PASSWORD,
                "cashId", tooMuch).getString("msg"));
        // The refused application stays at status 0.
        assertEquals(0, (int) jdbc.queryForObject("SELECT status FROM tp_lifecircle_withdraw WHERE id = ?", Integer.class, tooMuch));
        String part = call("/bink/withdraw/withdrawApplyNoMessageCode", "access_token", o[3], "money", "4").getString("cashId");
        assertEquals(200, call("/bink/withdraw/withdrawVerifyNoMessageCode", "access_token", o[3], "pwd", PASSWORD, "cashId", part)
                .getIntValue("result"));
        // 10.00 − 4 = 6.00.
        assertEquals("6.00", balance(o));
        assertEquals(-200, call("/bink/withdraw/withdrawApply", "access_token", o[3], "money", "1").getIntValue("result"));
    }

    @Test
    void withdrawalHomeReportsABankBalanceFarFromTheIncome() throws Exception {
        String[] o = boundOwner();
        // An allocated local order of 20000.00 that the bank never received, so the bank balance
        // is far below the recorded income.
        jdbc.update("INSERT INTO tp_lifecircle_finance (out_trade_no, token, total_fee, poundage, is_allocate) VALUES (?, ?, 20000.00, 0, 1)",
                "G" + System.nanoTime(), o[1]);
        assertEquals(-200, callVersion("4.5", "/bink/withdraw/withdrawInfo", "access_token", o[3]).getIntValue("result"));
        // The mismatch is stored against the token, with the local income as total_amount.
        assertEquals("20000.00", jdbc.queryForObject("SELECT total_amount FROM tp_user_data_exception WHERE token = ?", String.class, o[1]));
    }

    @Test
    void oldCashOutsAreListedByDay() throws Exception {
        String[] o = verifiedOwner();
        // Two hours back; the day string below is taken from this same instant in the system zone,
        // so it holds even just after midnight.
        long created = now() - 7200;
        jdbc.update("INSERT INTO tp_lifecircle_cash (token, serial_number, status, cash_amount, create_time) VALUES (?, 'S1', 3, 12.50, ?)",
                o[1], created);
        String day = java.time.Instant.ofEpochSecond(created).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
        JSONObject cash = callVersion("4.5", "/LifeCircle/Withdraw/ListByTime", "access_token", o[3], "time", day)
                .getJSONArray("data").getJSONObject(0);
        // Old cash-outs use the same minus-sign format as withdrawals and keep their stored
        // status.
        assertEquals("-12.50", cash.getString("withdrawMoney"));
        assertEquals(3, cash.getIntValue("status"));
    }

    @Test
    void bindByTestAmountAndChangeThePhone() throws Exception {
        String[] o = verifiedOwner();
        register(o);
        String card = card(o, "622588");
        // Binds by test amount with BIN 622588; the bank puts the amount in the inbox under the
        // card number.
        assertEquals(200, call("/binding/byTranAmount", "access_token", o[3], "idCode", "MA5D00001", "acctId", card, "mobilePhone", o[4])
                .getIntValue("result"));
        assertTrue(call("/bank/binding/verifyInfo", "access_token", o[3]).getString("verifyMessage").contains(card.substring(12)));
        // An unknown card is refused before any amount check.
        assertEquals("请先绑定再验证！", call("/binding/verifyTranAmount", "acctId", "6200000000000000000", "tranAmount", "0.01").getString("msg"));
        assertEquals(200, call("/binding/verifyTranAmount", "acctId", card, "tranAmount", BANK.inbox.get(card)).getIntValue("result"));
        assertEquals(1, (int) jdbc.queryForObject("SELECT bind_status FROM tp_lifecircle_bind_bank WHERE acct_id = ?", Integer.class, card));
        // The new phone keeps the old digits after 139 but starts with 137.
        String phone = "137" + o[4].substring(3);
        JSONObject ask = call("/member/modifyphone", "access_token", o[3], "mobile", phone, "type", "1");
        // The change request returns the bound card's last four digits and a serial number that
        // the verify call must echo.
        assertEquals(card.substring(12), ask.getString("bankNo"));
        assertEquals(200, call("/member/modifyphoneverify", "access_token", o[3], "messageCode", BANK.inbox.get(phone), "serialNo",
                ask.getString("serialNo"), "type", "1").getIntValue("result"));
    }

    @Test
    void gatewayRoutesForwardToTheBankGateway() throws Exception {
        String[] o = verifiedOwner();
        String custAcctId = register(o);
        String card = card(o, "622298");
        // Calls the gateway routes directly with custAcctId and thirdCustId instead of an access
        // token.
        assertEquals(200, call("/binding/byMessageCode", "custAcctId", custAcctId, "thirdCustId", o[2], "custName", "张三", "idType", "1",
                "idCode", "440300199001010011", "acctId", card, "bankType", "1", "bankName", "平安银行", "bankCode", "307584007998",
                "mobilePhone", o[4]).getIntValue("result"));
        assertEquals(200, call("/binding/verifyMessageCode", "thirdCustId", o[2], "custAcctId", custAcctId, "acctId", card,
                "messageCode", BANK.inbox.get(o[4])).getIntValue("result"));
        settle(o, "8.00", "0");
        // The SMS verification returns the serial number the withdrawal must carry, and the code
        // lands in the inbox under the phone.
        JSONObject sms = call("/verification/smsVerification", "thirdCustId", o[2], "custAcctId", custAcctId, "tranAmount", "3.00");
        assertEquals(200, call("/member/withdraw", "thirdCustId", o[2], "custAcctId", custAcctId, "custName", "张三", "outAcctId", card,
                "outAcctIdName", "张三", "tranAmount", "3.00", "handFee", "0", "serialNo", sms.getString("serialNo"),
                "messageCode", BANK.inbox.get(o[4])).getIntValue("result"));
        // 8.00 − 3.00 = 5.00.
        assertEquals("5.00", balance(o));
        // A second, new owner's access token cannot unbind this owner's card.
        assertEquals(-200, call("/binding/unbinding", "access_token", verifiedOwner()[3], "thirdCustId", o[2], "custAcctId", custAcctId,
                "acctId", card).getIntValue("result"));
        assertEquals(200, call("/binding/unbinding", "access_token", o[3], "thirdCustId", o[2], "custAcctId", custAcctId, "acctId", card)
                .getIntValue("result"));
        // Unbinding the same card a second time fails.
        assertEquals(-200, call("/binding/unbinding", "access_token", o[3], "thirdCustId", o[2], "custAcctId", custAcctId, "acctId", card)
                .getIntValue("result"));
        // Branch search by bank number, name fragment and city.
        assertEquals("平安银行深圳分行营业部", call("/bank/bankList", "bankNo", "307", "bankName", "平安", "city", "深圳")
                .getJSONArray("bankList").getJSONObject(0).getString("bankName"));
        assertEquals("平安银行", call("/bank/unionPayBankList", "pages", "1", "keyWord", "平安").getJSONArray("data").getJSONObject(0)
                .getString("shortName"));
    }

    @Test
    void cashierIsRefusedTheOwnersBankPages() throws Exception {
        String[] o = owner(86400);
        // Adds a role and a user that holds it under the owner (parent_id = uid); PASSWORD is the
        // same one that login uses.
        jdbc.update("INSERT INTO tp_lifecircle_role (token, role_name, is_collect_money) VALUES (?, '收银员', 1)", o[1]);
        Integer role = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_role WHERE token = ?", Integer.class, o[1]);
        String name = "cashier" + System.nanoTime();
        jdbc.update("INSERT INTO tp_users (username, password, status, platform, role_id, parent_id, store_id) VALUES (?, ?, '1', 3, ?, ?, '1')",
                name, PASSWORD, role, o[2]);
        String accessToken = login(new String[]{name});
        // All three paths fall under the OWNER_ONLY patterns in MerchantApplication, and each
        // answers -401 for the cashier.
        assertEquals(-401, callVersion("4.5", "/bink/withdraw/withdrawInfo", "access_token", accessToken).getIntValue("result"));
        assertEquals(-401, call("/LifeCircle/Withdraw/getList", "access_token", accessToken).getIntValue("result"));
        assertEquals(-401, call("/bank/binding/unBinding", "access_token", accessToken).getIntValue("result"));
    }
}
