/*
 * Drives the merchant bill, order, coupon, member-card and refund endpoints end to end. Each test
 * seeds rows straight into the database with jdbc, logs in for an access token, calls the
 * controllers and checks the JSON reply or the rows afterwards. Rows are timed either now or at
 * LAST_MONTH, so month-grouped lists yield a current group and a previous one, and ym builds the
 * matching month keys. The store, subAccount, order and finance helpers return ids or order
 * numbers that later calls and queries look up again. The JPush and PHP back-end stub servers are
 * started once before all tests and record the push and refund calls, which the refund test reads
 * back over HTTP.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.MD5;

import java.net.BindException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

import stubs.JPush;
import stubs.PhpBackEnd;

/**
 * Bills, orders, coupon and member-card records and refunds through the real controllers, over rows of this month
 * and the last, against MariaDB, Redis and the JPush and PHP back-end stand-ins.
 */
class MerchantBillsTest extends MerchantTestSupport {

    /**
     * Epoch seconds of midnight on the third day of the previous month: go to the first of this
     * month, back one month, then forward two days. The result lies inside last month whatever
     * today's date is, so rows stamped with it always land in the ym(-1) group.
     */
    static final long LAST_MONTH = LocalDate.now().withDayOfMonth(1).minusMonths(1).plusDays(2)
            .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();

    /**
     * Starts the JPush stub on port 9103 and the PHP back-end stub on port 9110, the same ports
     * the refund test later reads with get. A BindException means another test class in this JVM
     * already holds the port, and that running server serves these tests as well.
     */
    @BeforeAll
    static void standIns() throws Exception {
        try {
            new JPush().start(9103);
        } catch (BindException e) {
            // already serving in this JVM
        }
        try {
            new PhpBackEnd().start(9110);
        } catch (BindException e) {
            // already serving in this JVM
        }
    }

    /**
     * Month key of the current month shifted by months, in YearMonth's yyyy-MM form, which is what
     * the month fields of grouped lists are compared against; ym(0) is this month and ym(-1) the
     * previous one.
     */
    static String ym(int months) {
        return YearMonth.now().plusMonths(months).toString();
    }

    /**
     * Fetches a stub server's record page as text, so that tests can check with contains whether a
     * push or a refund reached it.
     */
    static String get(String url) {
        return new RestTemplate().getForObject(url, String.class);
    }

    /**
     * Inserts a store at fixed coordinates and returns the highest store_id in the whole table as
     * the new store's id; this holds only when no other store row is inserted in between.
     */
    int store(String token, String name, String city) {
        jdbc.update("INSERT INTO tp_lifecircle_store (token, store_name, city, store_lat, store_lng) VALUES (?, ?, ?, 30.1, 120.1)",
                token, name, city);
        return jdbc.queryForObject("SELECT MAX(store_id) FROM tp_lifecircle_store", Integer.class);
    }

    /** A sub account of the owner bound to the store: a cashier, or a manager; returns {username, token, uid}. */
    String[] subAccount(String[] owner, int storeId, String realName, boolean manager) {
        // a role id that is no user's id, so that a role id taken for a user id shows
        int role = jdbc.queryForObject("SELECT GREATEST((SELECT IFNULL(MAX(id), 0) FROM tp_lifecircle_role), "
                + "(SELECT IFNULL(MAX(id), 0) FROM tp_users_role), (SELECT MAX(id) FROM tp_users)) + 1000", Integer.class);
        // The same role id goes into both role tables. A manager gets is_refund 1 and role_type 1,
        // a cashier gets is_refund 0 and role_type 2, and the refund tests rely on this to tell
        // the two apart.
        jdbc.update("INSERT INTO tp_lifecircle_role (id, token, is_collect_money, is_refund) VALUES (?, ?, 1, ?)", role, owner[1], manager ? 1 : 0);
        jdbc.update("INSERT INTO tp_users_role (id, token, role_type) VALUES (?, ?, ?)", role, owner[1], manager ? 1 : 2);
        // nanoTime keeps usernames unique across tests that share one database.
        String username = "sub" + System.nanoTime();
        // parent_id ties the user to the owner's id in owner[2]; store_id binds the user to the
        // store and is passed as a string.
        jdbc.update("INSERT INTO tp_users (username, password, real_name, status, platform, role_id, parent_id, store_id) "
                + "VALUES (?, ?, ?, '1', 3, ?, ?, ?)", username, PASSWORD, realName, role, owner[2], String.valueOf(storeId));
        // Same shape as an owner array, with the owner's token at index 1 and the new user's id at
        // index 2, so login, order and finance accept it just as they accept an owner.
        return new String[]{username, owner[1], jdbc.queryForObject("SELECT id FROM tp_users WHERE username = ?", String.class, username)};
    }

    /** A life-circle order; returns its number. */
    String order(String token, int storeId, Object cashier, Object user, int type, int payType, int payStatus, int mode,
                 String price, String paid, long payTime) {
        // Order numbers are "LC" plus nanoTime, so each call yields a new one.
        String sn = "LC" + System.nanoTime();
        // preferential_amount is fixed at 0 and fee at 0.50 for every order, and pay_time equals
        // create_time. The 0.50 fee is what takes three paid orders' real income of 330.00 down to
        // the 328.50 net income asserted later.
        jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, store_id, cashier_id, user_id, type, pay_type, pay_status, mode, "
                + "order_price, order_sumprice, preferential_amount, fee, pay_time, create_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0.50, ?, ?)",
                sn, token, storeId, cashier, user, type, payType, payStatus, mode, price, paid, payTime, payTime);
        return sn;
    }

    /**
     * A tp_finance payment row, always on store 1, whose trade_no is "T" plus the returned
     * out_trade_no; a null uid leaves the row without a cashier.
     */
    String finance(String token, Object uid, int type, String total, String refund, int refundStatus, long times) {
        String sn = "FB" + System.nanoTime();
        jdbc.update("INSERT INTO tp_finance (token, uid, store_id, out_trade_no, trade_no, type, total_fee, refund, refund_status, times) "
                + "VALUES (?, ?, 1, ?, ?, ?, ?, ?, ?, ?)", token, uid, sn, "T" + sn, type, total, refund, refundStatus, times);
        return sn;
    }

    @Test
    void accountBookGroupsMonthsAndSumsThem() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // This month holds 30.00 unrefunded, plus 20.00 with 5.00 refunded at refund_status 3, one
        // second older so it sorts second; a third row of 50.00 sits in last month.
        finance(owner[1], null, 4, "30.00", "0.00", 0, now());
        String refunded = finance(owner[1], null, 3, "20.00", "5.00", 3, now() - 1);
        finance(owner[1], null, 4, "50.00", "0.00", 0, LAST_MONTH);
        // The book groups rows by month, newest month first, so group 0 holds this month's two
        // rows and group 1 last month's.
        JSONArray months = call("/accountBook/getAccountBook", "access_token", at).getJSONArray("data");
        assertEquals(ym(0), months.getJSONObject(0).getString("month"));
        assertEquals(2, months.getJSONObject(0).getJSONArray("data").size());
        assertEquals(ym(-1), months.getJSONObject(1).getString("month"));
        // With type 1, only one of this month's two rows remains in the group.
        JSONArray scans = call("/accountBook/getAccountBook", "access_token", at, "type", "1").getJSONArray("data");
        assertEquals(1, scans.getJSONObject(0).getJSONArray("data").size());

        // Month total 45.00 = 30.00 + 20.00 − 5.00 refunded, over two orders.
        JSONObject month = call("/accountBook/getAccountBookByMonth", "access_token", at, "ym", ym(0));
        assertEquals("45.00", month.getBigDecimal("totalMoney").toString());
        assertEquals(2, month.getIntValue("orderCount"));
        // Chart percents are taken over the month's 50.00 gross: the 20.00 entry gives 20 / 50 =
        // 0.40, and the 5.00 refund entry gives 5 / 50 = 0.10.
        JSONArray chart = month.getJSONArray("chart");
        assertEquals("20.00", chart.getJSONObject(0).getString("total"));
        assertEquals("0.40", chart.getJSONObject(0).getString("percent"));
        assertEquals("30.00", chart.getJSONObject(1).getString("total"));
        assertEquals("5.00", chart.getJSONObject(2).getString("refundTotal"));
        assertEquals("0.10", chart.getJSONObject(2).getString("percent"));

        // Detail of the refunded row echoes status 3, the 5.00 refund and the T-prefixed trade
        // number; an unknown order number gets result -200.
        JSONObject detail = call("/accountBook/getOrder", "access_token", at, "orderNo", refunded).getJSONObject("data");
        assertEquals(3, detail.getIntValue("status"));
        assertEquals("5.00", detail.getString("refundPrice"));
        assertEquals("T" + refunded, detail.getString("tradeNo"));
        assertEquals(-200, call("/accountBook/getOrder", "access_token", at, "orderNo", "NOPE").getIntValue("result"));
    }

    @Test
    void shopCodesAndCouponRecordsByMonth() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // Each row goes into both the shop QR code table and the third-party consume table with
        // the same time: 10.00 and 20.50 this month, 5.00 last month.
        for (Object[] row : new Object[][]{{"10.00", now()}, {"20.50", now() - 1}, {"5.00", LAST_MONTH}}) {
            jdbc.update("INSERT INTO tp_shop_qrcode (token, order_sn, order_price, wechat_id, payment_time) VALUES (?, ?, ?, 'wx1', ?)",
                    owner[1], "Q" + System.nanoTime(), row[0], row[1]);
            jdbc.update("INSERT INTO tp_third_consume (token, code, type, time) VALUES (?, ?, 2, ?)", owner[1], "G" + System.nanoTime(), row[1]);
        }
        // Coupon C1 is cancelled now and C2 last month; C3 has canceltime 0.
        jdbc.update("INSERT INTO tp_cardcoupon_issue (token, usercardcode, consumesource, canceltime) VALUES (?, 'C1', '1', ?), (?, 'C2', '1', ?), "
                + "(?, 'C3', '1', 0)", owner[1], now(), owner[1], LAST_MONTH, owner[1]);
        // Client version 3.7 gets month groups with signed prices, newest first. Version 3.6 gets
        // a data array of three entries for the same three rows.
        JSONArray months = callVersion("3.7", "/accountBook/getShopCodeList", "access_token", at).getJSONArray("data");
        assertEquals(ym(0), months.getJSONObject(0).getString("month"));
        assertEquals("+10.00", months.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("price"));
        assertEquals(3, callVersion("3.6", "/accountBook/getShopCodeList", "access_token", at).getJSONArray("data").size());
        // This month sums 10.00 + 20.50 = 30.50 over two rows.
        JSONObject month = call("/accountBook/getShopCodeListByMonth", "access_token", at, "ym", ym(0));
        assertEquals(2, month.getJSONArray("data").size());
        assertEquals("30.50", month.getBigDecimal("totalMoney").toString());
        assertEquals(2, month.getIntValue("totalCount"));

        // Third-party records form two month groups: a total of 2 for this month and 1 for last
        // month.
        JSONArray third = call("/coupon/getThirdCouponRecord", "access_token", at).getJSONArray("data");
        assertEquals(2, third.size());
        for (Object m : third) {
            JSONObject g = (JSONObject) m;
            assertEquals(ym(0).equals(g.getString("month")) ? 2 : 1, g.getIntValue("total"));
        }
        // Only C1 falls in this month's group, which totals 1; last month's group comes second.
        JSONArray coupons = call("/coupon/getCouponRecord", "access_token", at).getJSONArray("data");
        assertEquals(ym(-1), coupons.getJSONObject(1).getString("month"));
        assertEquals("C1", coupons.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("orderNo"));
        assertEquals(1, coupons.getJSONObject(0).getIntValue("total"));
    }

    @Test
    void memberCardRechargesAndPaymentsWithDetails() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // sn names both this month's recharge and the payment; sn + "b" is last month's recharge,
        // so detail lookups by sn find this month's rows.
        String sn = "M" + System.nanoTime();
        // The recharge with send_money 10.00 later reports that as its discount; the last-month
        // recharge has NULL send_money.
        jdbc.update("INSERT INTO tp_membercard_recharge_records (token, parent_sn, code, source, order_price, send_money, create_time) "
                + "VALUES (?, ?, 'K1', '微信', '100', 10.00, ?), (?, ?, 'K1', '微信', '50', NULL, ?)", owner[1], sn, now(), owner[1], sn + "b", LAST_MONTH);
        // A payment priced 80 that settles at 72.00 with 8.00 discount.
        jdbc.update("INSERT INTO tp_membercard_expense_records (token, order_sn, code, source, order_price, total_fee, discount_fee, pay_time) "
                + "VALUES (?, ?, 'K1', '会员卡', '80', 72.00, 8.00, ?)", owner[1], sn, now());
        JSONArray recharges = call("/lovelife/member/rechargeList", "access_token", at).getJSONArray("data");
        assertEquals(ym(0), recharges.getJSONObject(0).getString("month"));
        assertEquals("100", recharges.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("money"));
        assertEquals(ym(-1), recharges.getJSONObject(1).getString("month"));
        JSONArray payments = call("/lovelife/member/consumeList", "access_token", at).getJSONArray("data");
        assertEquals(sn, payments.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("orderNo"));
        JSONObject pay = call("/lovelife/member/consumeDetail", "access_token", at, "orderSn", sn).getJSONObject("data");
        assertEquals("72.00", pay.getBigDecimal("totalFee").toString());
        assertEquals("8.00", pay.getJSONArray("discount").getJSONObject(0).getBigDecimal("discountMoney").toString());
        JSONObject recharge = call("/lovelife/member/rechargeDetail", "access_token", at, "orderSn", sn).getJSONObject("data");
        assertEquals("10.00", recharge.getJSONArray("discount").getJSONObject(0).getBigDecimal("discountMoney").toString());
        assertEquals(-200, call("/lovelife/member/rechargeDetail", "access_token", at, "orderSn", "NOPE").getIntValue("result"));
        // A second merchant asking for the same sn gets -200 from both detail calls, so details
        // only resolve within the caller's own token.
        String other = login(owner(86400));
        assertEquals(-200, call("/lovelife/member/consumeDetail", "access_token", other, "orderSn", sn).getIntValue("result"));
        assertEquals(-200, call("/lovelife/member/rechargeDetail", "access_token", other, "orderSn", sn).getIntValue("result"));
    }

    @Test
    void lifeCircleOrdersListsSumsAndDetails() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        // The city is made unique with nanoTime.
        int storeId = store(owner[1], "一号店", "c" + System.nanoTime() % 100000000);
        // Two cashiers for the cashier list at the end, whose names start with different letters:
        // 李四 under l, 王五 under w.
        subAccount(owner, storeId, "王五", false);
        subAccount(owner, storeId, "李四", false);
        jdbc.update("INSERT INTO tp_lifecircle_user (phone, password, nickname, headimgurl) VALUES (?, 'x', '小明', '/a.png')", "1" + System.nanoTime());
        int user = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_user", Integer.class);
        // Seeded orders, as (type, pay_type, pay_status, mode): scan 100.00 paid 90.00 by user 小明;
        // card 40.00 as (3, 3, 1, 1); recharge 200.00 with mode 2; 30.00 with pay_status 3; 999.00
        // with pay_status 0; and 60.00 last month. Times step back one second each, so list order
        // is fixed.
        String scan = order(owner[1], storeId, null, user, 4, 1, 1, 1, "100.00", "90.00", now());
        String card = order(owner[1], storeId, null, user, 3, 3, 1, 1, "40.00", "40.00", now() - 1);
        String recharge = order(owner[1], storeId, null, null, 4, 1, 1, 2, "200.00", "200.00", now() - 2);
        order(owner[1], storeId, null, null, 4, 1, 3, 1, "30.00", "30.00", now() - 3);
        order(owner[1], storeId, null, null, 4, 1, 0, 1, "999.00", "999.00", now() - 4);
        String old = order(owner[1], storeId, null, null, 4, 1, 1, 1, "60.00", "60.00", LAST_MONTH);
        // Finance rows give the scan order trade number WX1 and 90.00, and give the last-month
        // order 60.00 with no trade number.
        jdbc.update("INSERT INTO tp_lifecircle_finance (out_trade_no, trade_no, token, store_id, total_fee, create_time) VALUES "
                + "(?, 'WX1', ?, ?, 90.00, ?), (?, NULL, ?, ?, 60.00, ?)", scan, owner[1], storeId, now(), old, owner[1], storeId, LAST_MONTH);
        // A dynamic row for the recharge order, and a 150.00 member card held by 小明 with this
        // owner.
        jdbc.update("INSERT INTO tp_lifecircle_dynamic (order_sn, token, mode, status, total_amount) VALUES (?, ?, 1, 1, 200.00)", recharge, owner[1]);
        jdbc.update("INSERT INTO tp_lifecircle_member_card (user_id, uid, token, card_no, total_amount) VALUES (?, ?, ?, ?, 150.00)",
                user, owner[2], owner[1], "K" + System.nanoTime());

        JSONArray byTime = call("/LifeCircle/Order/ListByTime", "access_token", at, "dateType", "1", "date", ym(0)).getJSONArray("data");
        assertEquals(3, byTime.size());
        assertEquals(2, byTime.getJSONObject(1).getIntValue("type"));
        // money 90.00 matches this month's single finance row, realMoney the 200.00 dynamic row,
        // totalBalance the 150.00 card.
        JSONObject income = call("/LifeCircle/Order/IncomeByTime", "access_token", at, "dateType", "1", "date", ym(0));
        assertEquals("90.00", income.getString("money"));
        assertEquals("200.00", income.getString("realMoney"));
        assertEquals("150.00", income.getString("totalBalance"));
        // Sums over this month: 3 orders; order money 340.00 = 100 + 40 + 200; real income 330.00
        // = 90 + 40 + 200; net 328.50 = 330.00 − 3 × 0.50 fee. The 30.00 and 999.00 orders add
        // nothing. setScale(2) makes the string match whatever scale netIncome arrives with.
        JSONObject sums = call("/LifeCircle/Order/SumOfData", "access_token", at, "stores", String.valueOf(storeId), "startTime",
                ym(0) + "-01", "endTime", LocalDate.now().toString()).getJSONObject("data");
        assertEquals(3, sums.getIntValue("orderCount"));
        assertEquals("340.00", sums.getBigDecimal("orderMoney").toString());
        assertEquals("330.00", sums.getBigDecimal("realIncome").toString());
        assertEquals("328.50", sums.getBigDecimal("netIncome").setScale(2).toString());

        // Four of this month's five orders are listed and none is printed yet; the newest, the
        // scan order, carries the buyer's nickname and the 90.00 paid.
        JSONArray bills = call("/LifeCircle/Order/ListWithHeadImg", "access_token", at).getJSONArray("data");
        assertEquals(4, bills.getJSONObject(0).getJSONArray("data").size());
        assertEquals(4, bills.getJSONObject(0).getIntValue("noPrintCount"));
        JSONObject first = bills.getJSONObject(0).getJSONArray("data").getJSONObject(0);
        assertEquals("小明", first.getString("nickName"));
        assertEquals("90.00", first.getString("money"));
        assertEquals(ym(-1), bills.getJSONObject(1).getString("month"));
        // Member consumption lists the card order first; searching by the nickname 小明 leaves one
        // row.
        assertEquals(card, call("/LifeCircle/Order/MemberConsumeList", "access_token", at).getJSONArray("data")
                .getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("orderNo"));
        assertEquals(1, call("/LifeCircle/Order/MemberConsumeList", "access_token", at, "keys", "小明").getJSONArray("data")
                .getJSONObject(0).getJSONArray("data").size());
        // The member recharge list shows the mode-2 order.
        assertEquals(recharge, call("/LifeCircle/Order/MemberRechargeList", "access_token", at).getJSONArray("data")
                .getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("orderNo"));
        // Last month holds only the 60.00 order.
        JSONArray lastMonth = call("/LifeCircle/Order/BillList", "access_token", at, "dateType", "1", "date", ym(-1)).getJSONArray("data");
        assertEquals(1, lastMonth.size());
        assertEquals(old, lastMonth.getJSONObject(0).getString("orderNo"));

        // Detail of the scan order joins its finance trade number WX1 and the store name, and
        // reports payMethod 6.
        JSONObject detail = call("/LifeCircle/Order/orderDetails", "access_token", at, "orderNo", scan).getJSONObject("data");
        assertEquals("90.00", detail.getString("realMoney"));
        assertEquals("WX1", detail.getString("tradeNo"));
        assertEquals("一号店", detail.getString("storeName"));
        assertEquals(6, detail.getIntValue("payMethod"));
        // Printing sets the order's print_num to 1.
        assertEquals(200, call("/LifeCircle/Order/printOrder", "access_token", at, "orderNo", scan).getIntValue("result"));
        assertEquals(1, jdbc.queryForObject("SELECT print_num FROM tp_lifecircle_consume WHERE order_sn = ?", Integer.class, scan));
        // Of today's four orders, the one just printed comes last.
        JSONArray day = call("/LifeCircle/Order/getOrderListByPrintNum", "access_token", at, "time", LocalDate.now().toString())
                .getJSONArray("data");
        assertEquals(4, day.size());
        assertEquals(scan, day.getJSONObject(3).getString("orderNo"));

        // Today's bill repeats the 330.00 and the three orders of the sums above.
        JSONObject today = call("/LifeCircle/Order/TodayBill", "access_token", at);
        assertEquals("330.00", today.getBigDecimal("todayMoney").toString());
        assertEquals(3, today.getIntValue("todayBillCount"));
        // Cashiers are grouped by the initial of their name: l (李四) first, then the group holding
        // 王五.
        JSONArray cashiers = call("/LifeCircle/Order/getCashier", "access_token", at).getJSONArray("data");
        assertEquals("l", cashiers.getJSONObject(0).getString("pinyin"));
        assertEquals("王五", cashiers.getJSONObject(1).getJSONArray("data").getJSONObject(0).getString("real_name"));
    }

    @Test
    void yesterdayIncomeNamesTheBestStoreAndANearbyMemberStore() throws Exception {
        String[] owner = owner(86400);
        String at = login(owner);
        String city = "y" + System.nanoTime() % 100000000;
        // One hour before today's midnight, i.e. 23:00 yesterday, local time.
        long yesterday = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 3600;
        int small = store(owner[1], "小店", city);
        int big = store(owner[1], "大店", city);
        // Yesterday's takings: 10.00 at the small store and 70.00 at the big one, both in the same
        // unique city.
        jdbc.update("INSERT INTO tp_lifecircle_finance (out_trade_no, token, store_id, total_fee, create_time) VALUES "
                + "('Y1', ?, ?, 10.00, ?), ('Y2', ?, ?, 70.00, ?)", owner[1], small, yesterday, owner[1], big, yesterday);
        // Another merchant with a store in that city and a member-card template created yesterday.
        String[] other = owner(86400);
        store(other[1], "会员店", city);
        jdbc.update("INSERT INTO tp_lifecircle_mcard_tpl (token, uid, create_time) VALUES (?, ?, ?)", other[1], other[2], yesterday);
        // Yesterday income 80.00 = 10 + 70; the best store is 大店 with its 70.00, and the
        // recommended store is the other merchant's 会员店.
        JSONObject r = call("/LifeCircle/Order/TodayMoney", "access_token", at);
        assertEquals(1, r.getIntValue("type"));
        assertEquals("80.00", r.getBigDecimal("yesterdayIncome").toString());
        assertEquals("大店", r.getString("merchantStore"));
        assertEquals("会员店", r.getString("recommedStore"));
        assertTrue(r.getString("yesterdayRank").endsWith("%"));
    }

    @Test
    void aCashierSeesOnlyHisOwnOrdersOnEveryPage() throws Exception {
        String[] owner = owner(86400);
        int storeId = store(owner[1], "二号店", "c1");
        String[] cashier = subAccount(owner, storeId, "张三", false);
        String[] other = subAccount(owner, storeId, "赵六", false);
        // The cashier has 10.00 (oldest) and 30.00 (newest); the other cashier's 20.00 lies
        // between them.
        String first = order(owner[1], storeId, cashier[2], null, 4, 1, 1, 1, "10.00", "10.00", now() - 2);
        order(owner[1], storeId, other[2], null, 4, 1, 1, 1, "20.00", "20.00", now() - 1);
        order(owner[1], storeId, cashier[2], null, 4, 1, 1, 1, "30.00", "30.00", now());
        String at = login(cashier);
        // With one row per page, page 2 holds the cashier's older order, so the other cashier's
        // order takes no place in the paging.
        JSONArray page2 = call("/LifeCircle/Order/ListByTime", "access_token", at, "dateType", "1", "date", ym(0), "page", "2",
                "pageSize", "1").getJSONArray("data");
        assertEquals(1, page2.size());
        assertEquals(first, page2.getJSONObject(0).getString("orderNo"));
        // Today's total 40.00 = 10 + 30 leaves out the other cashier's 20.00.
        JSONObject today = call("/LifeCircle/Order/TodayBill", "access_token", at);
        assertEquals("40.00", today.getBigDecimal("todayMoney").toString());
        assertEquals(2, call("/LifeCircle/Order/ListWithHeadImg", "access_token", at).getJSONArray("data").getJSONObject(0)
                .getJSONArray("data").size());
    }

    @Test
    void aCashiersRefundRequestIsApprovedByTheOwnerAndRefundedByTheBackEnd() throws Exception {
        String[] owner = owner(86400);
        int storeId = store(owner[1], "三号店", "c1");
        String[] cashier = subAccount(owner, storeId, "收银甲", false);
        // A 25.00 payment taken by the cashier, not yet refunded.
        String orderNo = finance(owner[1], cashier[2], 4, "25.00", "0.00", 0, now());
        String ownerAt = login(owner);
        String cashierAt = login(cashier);
        String ownerDevice = "reg-o-" + System.nanoTime();
        String cashierDevice = "reg-c-" + System.nanoTime();
        // Registering each side's push id lets the test find pushes to it in the JPush stub's
        // record.
        call("/login/updateJpushId", "access_token", ownerAt, "jpushId", ownerDevice);
        call("/login/updateJpushId", "access_token", cashierAt, "jpushId", cashierDevice);

        // The first request is accepted, a repeat is refused as a duplicate, and tp_finance moves
        // to refund_status 1.
        assertEquals(200, call("/refund/refundApply", "access_token", cashierAt, "orderNo", orderNo, "content", "顾客退货", "type", "1")
                .getIntValue("result"));
        assertEquals("不能重复提交！", call("/refund/refundApply", "access_token", cashierAt, "orderNo", orderNo, "content", "再次",
                "type", "1").getString("msg"));
        assertEquals(1, jdbc.queryForObject("SELECT refund_status FROM tp_finance WHERE out_trade_no = ?", Integer.class, orderNo));
        assertTrue(get("http://127.0.0.1:9103/v3/push").contains(ownerDevice));
        // The owner's pending list shows the full 25.00 as the refund price.
        JSONObject list = call("/refund/refundList", "access_token", ownerAt);
        JSONObject refund = list.getJSONArray("data").getJSONObject(0);
        assertEquals(orderNo, refund.getString("orderNo"));
        assertEquals("25.00", refund.getBigDecimal("refundPrice").toString());
        assertEquals(1, list.getIntValue("total"));
        // Viewing the request takes it off the pending count, which then reads 0.
        assertEquals("顾客退货", call("/refund/seeRefund", "access_token", ownerAt, "orderNo", orderNo).getJSONObject("data").getString("content"));
        assertEquals(0, call("/refund/refundList", "access_token", ownerAt).getIntValue("total"));

        // Approval checks the owner's password; a wrong one is refused with a password error.
        assertEquals("密码错误！", call("/refund/updateRefund", "access_token", ownerAt, "status", "3", "orderNo", orderNo, "type", "1",
                "password", MD5.MD5Encode("wrong")).getString("msg"));
        // On approval the PHP back end records "order 25.00 3", tp_finance and tp_jpus_refund both
        // reach status 3, the cashier's device gets a push, and the account book shows status 3.
        assertEquals(200, call("/refund/updateRefund", "access_token", ownerAt, "status", "3", "orderNo", orderNo, "type", "1",
                "password", PASSWORD).getIntValue("result"));
        assertTrue(get("http://127.0.0.1:9110/Wap/Refund/list").contains(orderNo + " 25.00 3"));
        assertEquals(3, jdbc.queryForObject("SELECT refund_status FROM tp_finance WHERE out_trade_no = ?", Integer.class, orderNo));
        assertEquals(3, jdbc.queryForObject("SELECT refund_status FROM tp_jpus_refund WHERE order_no = ?", Integer.class, orderNo));
        assertTrue(get("http://127.0.0.1:9103/v3/push").contains(cashierDevice));
        assertEquals(3, call("/accountBook/getOrder", "access_token", ownerAt, "orderNo", orderNo).getJSONObject("data").getIntValue("status"));
        // the back end refunds an order once: a second approval changes nothing
        assertEquals(-200, call("/refund/updateRefund", "access_token", ownerAt, "status", "3", "orderNo", orderNo, "type", "1",
                "password", PASSWORD).getIntValue("result"));
    }

    @Test
    void refundsAskedByAManagerOrForAnUnknownOrderAndListsSeenByACashierAreRefused() throws Exception {
        String[] owner = owner(86400);
        int storeId = store(owner[1], "四号店", "c1");
        // The owner's own unrefunded 25.00 payment, with no cashier on it.
        String orderNo = finance(owner[1], null, 4, "25.00", "0.00", 0, now());
        // A manager may not apply; only cashiers may.
        String managerAt = login(subAccount(owner, storeId, "店长乙", true));
        assertEquals("只有收银员才能发起退款申请！", call("/refund/refundApply", "access_token", managerAt, "orderNo", orderNo,
                "content", "x", "type", "1").getString("msg"));
        String cashierAt = login(subAccount(owner, storeId, "收银乙", false));
        // An unknown order number is refused.
        assertEquals("无效的订单号！", call("/refund/refundApply", "access_token", cashierAt, "orderNo", "NOPE", "content", "x", "type", "1")
                .getString("msg"));
        // A cashier can neither list nor approve refunds: -401 for both.
        assertEquals(-401, call("/refund/refundList", "access_token", cashierAt).getIntValue("result"));
        assertEquals(-401, call("/refund/updateRefund", "access_token", cashierAt, "status", "3", "orderNo", orderNo, "type", "1",
                "password", PASSWORD).getIntValue("result"));
        // Nothing was written: there are no refund rows for the token and refund_status stays 0.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM tp_jpus_refund WHERE token = ?", Integer.class, owner[1]));
        assertEquals(0, jdbc.queryForObject("SELECT refund_status FROM tp_finance WHERE out_trade_no = ?", Integer.class, orderNo));
    }
}
