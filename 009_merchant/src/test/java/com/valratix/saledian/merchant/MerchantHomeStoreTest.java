/*
 * Drives the home figures, comment, data compass, store, news, notice and utility endpoints end to
 * end. Each test seeds rows with jdbc at times built by day, logs in, calls the controllers and
 * checks the JSON reply or the rows. store, subAccount and finance seed the data; subAccount hands
 * back an access token already logged in. Ranks and the overall comment average are recomputed
 * from the same whole tables, so the assertions hold whatever rows other tests left behind. The
 * yesterday test first clears two Redis keys so the rank is computed again.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Home figures, data compass, notices and the store jobs through the real controllers, against MariaDB and Redis.
 */
class MerchantHomeStoreTest extends MerchantTestSupport {

    /** Start of the day {@code daysAgo} days before today, in epoch seconds. */
    static long day(int daysAgo) {
        // day(0) is today's midnight and day(1) yesterday's; adding seconds places a row inside
        // that day.
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * The newest store id is taken within the token, so other owners' stores don't interfere.
     */
    int store(String token, String name, String city) {
        jdbc.update("INSERT INTO tp_lifecircle_store (token, store_name, city, address, store_area) VALUES (?, ?, ?, '文三路', '1号')",
                token, name, city);
        return jdbc.queryForObject("SELECT MAX(store_id) FROM tp_lifecircle_store WHERE token = ?", Integer.class, token);
    }

    /** A sub account of the owner bound to the store: a manager when it may refund, else a cashier; returns its access token. */
    String subAccount(String[] owner, int storeId, boolean manager) throws Exception {
        // The role id is assigned by the database and read back as the token's highest.
        jdbc.update("INSERT INTO tp_lifecircle_role (token, is_collect_money, is_refund) VALUES (?, 1, ?)", owner[1], manager ? 1 : 0);
        Integer role = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_role WHERE token = ?", Integer.class, owner[1]);
        String username = "sub" + System.nanoTime();
        // createtime is now, in epoch seconds, stored as a string.
        jdbc.update("INSERT INTO tp_users (username, password, status, platform, role_id, parent_id, store_id, createtime) "
                + "VALUES (?, ?, '1', 3, ?, ?, ?, ?)", username, PASSWORD, role, owner[2], String.valueOf(storeId), String.valueOf(now()));
        // login needs only the username at index 0.
        return login(new String[]{username});
    }

    /**
     * storeId may be null, hence Integer.
     */
    void finance(String token, Integer storeId, int type, String fee, long time) {
        jdbc.update("INSERT INTO tp_finance (token, store_id, type, total_fee, times) VALUES (?, ?, ?, ?, ?)", token, storeId, type, fee, time);
    }

    @Test
    void todayAndYesterdayTakingsMemberBalanceAndRank() throws Exception {
        String[] owner = owner(86400);
        String[] rival = owner(86400);
        String accessToken = login(owner);
        String sql = "INSERT INTO tp_lifecircle_finance (out_trade_no, token, total_fee, create_time) VALUES (?, ?, ?, ?)";
        // Today: 10.00 + 5.50 one second after midnight. Yesterday noon: 20.00 for the owner and
        // 30.00 for the rival.
        jdbc.update(sql, "F" + System.nanoTime(), owner[1], "10.00", day(0) + 1);
        jdbc.update(sql, "F" + System.nanoTime(), owner[1], "5.50", day(0) + 1);
        jdbc.update(sql, "F" + System.nanoTime(), owner[1], "20.00", day(1) + 43200);
        jdbc.update(sql, "F" + System.nanoTime(), rival[1], "30.00", day(1) + 43200);
        // Two member cards: 100 + 50.25 = 150.25.
        jdbc.update("INSERT INTO tp_lifecircle_member_card (user_id, uid, token, card_no, total_amount) VALUES (1, ?, ?, ?, 100), "
                + "(2, ?, ?, ?, 50.25)", owner[2], owner[1], "C" + System.nanoTime(), owner[2], owner[1], "D" + System.nanoTime());

        JSONObject today = call("/account/todayInfo", "access_token", accessToken);
        assertEquals(15.5, today.getDoubleValue("todayMoney"));
        assertEquals(150.25, today.getDoubleValue("memberMoney"));

        // Deleting the cached ranking and its time key makes yesterdayInfo compute the rank
        // afresh.
        redisTemplate.delete(Arrays.asList("LF_YESTERDAY_RANKING_KEY", "LF_YESTERDAY_RANKING_TIME_KEY"));
        JSONObject yesterday = call("/account/yesterdayInfo", "access_token", accessToken);
        assertEquals(20.0, yesterday.getDoubleValue("yesterdayMoney"));
        // Rank rebuilt: users counts owner accounts (parent_id 0, platform 3); ahead counts tokens
        // with more than 20.00 yesterday, the rival's 30.00 among them. With integer division, 10
        // users and 1 ahead give 9 × 100 / 10 = "90%".
        int users = jdbc.queryForObject("SELECT COUNT(*) FROM tp_users WHERE parent_id = 0 AND platform = 3", Integer.class);
        int ahead = jdbc.queryForObject("SELECT COUNT(*) FROM (SELECT SUM(total_fee) s FROM tp_lifecircle_finance "
                + "WHERE create_time BETWEEN ? AND ? GROUP BY token HAVING s > 20) t", Integer.class, day(1), day(0));
        assertTrue(ahead >= 1);
        assertEquals((users - ahead) * 100 / users + "%", yesterday.getString("yesterdayRank"));
    }

    @Test
    void commentAveragesCountAndRank() throws Exception {
        String[] owner = owner(86400);
        // One level-5 comment on each of two new stores.
        jdbc.update("INSERT INTO tp_lifecircle_comment (store_id, level) VALUES (?, 5), (?, 5)", store(owner[1], "A", ""),
                store(owner[1], "B", ""));
        // Average 5.0 over 2 comments, and rank 100.00%.
        JSONObject mine = call("/comment/info", "access_token", login(owner));
        assertEquals(5.0, mine.getDoubleValue("myAverage"));
        assertEquals(2, mine.getIntValue("myCommentCount"));
        assertEquals("100.00%", mine.getString("commentRank"));
        // allAverage must match the mean over every comment row to within 0.005.
        double all = jdbc.queryForObject("SELECT AVG(level) FROM tp_lifecircle_comment", Double.class);
        assertEquals(all, mine.getDoubleValue("allAverage"), 0.005);
        // A merchant with no comments gets rank 0.00% and count 0.
        JSONObject none = call("/comment/info", "access_token", login(owner(86400)));
        assertEquals("0.00%", none.getString("commentRank"));
        assertEquals(0, none.getIntValue("myCommentCount"));
    }

    @Test
    void dataCompassCountsTheChosenStoresOfThePastDays() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        int s1 = store(owner[1], "一店", "");
        int s2 = store(owner[1], "二店", "");
        // The cashier is bound to s1 and the manager to s2; the cashier was created first, so
        // MIN(id) among the owner's sub accounts picks it.
        String cashier = subAccount(owner, s1, false);
        String manager = subAccount(owner, s2, true);
        Integer cashierId = jdbc.queryForObject("SELECT MIN(id) FROM tp_users WHERE parent_id = ?", Integer.class, owner[2]);
        String[] rival = owner(86400);
        // Payments: yesterday 10.00 (s1) and 20.00 (s2), 7.00 at the start of two days ago (s1),
        // 99.00 today (s1), and the rival's 50.00 yesterday.
        finance(owner[1], s1, 5, "10.00", day(1) + 100);
        finance(owner[1], s2, 4, "20.00", day(1) + 200);
        finance(owner[1], s1, 6, "7.00", day(2));
        finance(owner[1], s1, 5, "99.00", day(0));
        finance(rival[1], store(rival[1], "别家", ""), 5, "50.00", day(1));
        String stores = s1 + "," + s2;

        // Stores are listed in the order they were created.
        JSONArray bound = call("/dataCompass/getStores", "access_token", accessToken).getJSONArray("data");
        assertEquals(Arrays.asList(s1, s2), Arrays.asList(bound.getJSONObject(0).getInteger("id"), bound.getJSONObject(1).getInteger("id")));
        assertEquals("二店", bound.getJSONObject(1).getString("storeName"));

        // Over seven days, total 37.00 = 10 + 20 + 7; today's 99.00 and the rival's 50.00 stay
        // out. The last of the seven entries is yesterday, with 30.00; s2 alone gives 20.00, and
        // the transaction count is the same 3 rows.
        JSONObject income = call("/dataCompass/getIncome", "access_token", accessToken, "storeId", stores, "day", "7");
        assertEquals("37.00", income.getBigDecimal("total").toString());
        JSONArray days = income.getJSONArray("data");
        assertEquals(7, days.size());
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM-dd")), days.getJSONObject(6).getString("time"));
        assertEquals("30.00", days.getJSONObject(6).getBigDecimal("total").toString());
        assertEquals("20.00", call("/dataCompass/getIncome", "access_token", accessToken, "storeId", String.valueOf(s2), "day", "7")
                .getBigDecimal("total").toString());
        assertEquals(3, call("/dataCompass/getTransaction", "access_token", accessToken, "storeId", stores, "day", "7").getIntValue("total"));

        // Coupon rows: type 2 yesterday and three days ago, type 1 yesterday and ten days ago. The
        // ten-day row falls outside the window, leaving 3; the second type group, 团购券, counts the
        // two type-2 rows.
        String coupon = "INSERT INTO tp_cardcoupon_issue (token, uid, type, canceltime) VALUES (?, ?, ?, ?)";
        jdbc.update(coupon, owner[1], cashierId, 2, day(1));
        jdbc.update(coupon, owner[1], cashierId, 2, day(3));
        jdbc.update(coupon, owner[1], cashierId, 1, day(1));
        jdbc.update(coupon, owner[1], cashierId, 1, day(10));
        JSONObject coupons = call("/dataCompass/getCoupon", "access_token", accessToken, "storeId", stores, "day", "7");
        assertEquals(3, coupons.getIntValue("total"));
        assertEquals(2, coupons.getJSONArray("typeData").getJSONObject(1).getIntValue("total"));
        assertEquals("团购券", coupons.getJSONArray("typeData").getJSONObject(1).getString("type"));

        // One QR gathering on s1 and one POS payment on s2, both yesterday.
        jdbc.update("INSERT INTO tp_qrcode_gathering (token, store_id, source, create_time) VALUES (?, ?, 'APP收银台', ?)", owner[1], s1, day(1));
        jdbc.update("INSERT INTO tp_pos_payment_records (token, uid, store_id, create_time) VALUES (?, ?, ?, ?)", owner[1], cashierId, s2, day(1));
        // Version 2.0 reports four sources, two online, with APP收银台 first among live ones; version
        // 1.7 reports three, one live.
        JSONObject source = callVersion("2.0", "/dataCompass/getIncomeSource", "access_token", accessToken, "storeId", stores, "day", "7");
        assertEquals(4, source.getJSONObject("total").getIntValue("total"));
        assertEquals(2, source.getJSONObject("online").getIntValue("total"));
        JSONArray live = source.getJSONObject("live").getJSONArray("data");
        assertEquals("APP收银台", live.getJSONObject(0).getString("source"));
        assertEquals(1, live.getJSONObject(0).getIntValue("total"));
        assertEquals(1, live.getJSONObject(2).getIntValue("total"));
        JSONObject old = callVersion("1.7", "/dataCompass/getIncomeSource", "access_token", accessToken, "storeId", stores, "day", "7");
        assertEquals(3, old.getJSONObject("total").getIntValue("total"));
        assertEquals(1, old.getJSONObject("live").getIntValue("total"));

        // A manager may read income but not income sources (-401); a cashier gets -401 even for
        // income.
        assertEquals(200, call("/dataCompass/getIncome", "access_token", manager, "storeId", stores, "day", "7").getIntValue("result"));
        assertEquals(-401, callVersion("2.0", "/dataCompass/getIncomeSource", "access_token", manager, "storeId", stores, "day", "7")
                .getIntValue("result"));
        assertEquals(-401, call("/dataCompass/getIncome", "access_token", cashier, "storeId", stores, "day", "7").getIntValue("result"));
    }

    @Test
    void addedStoreIsListedAndTakenOffTheShelfByItsOwnerOnly() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        int old = store(owner[1], "老店", "");
        // INSERT IGNORE lets categories 901 and 902 persist across runs; 902 is a child of 901.
        jdbc.update("INSERT IGNORE INTO tp_store_category (id, pid, category) VALUES (901, 0, '美食'), (902, 901, '火锅')");
        JSONObject added = call("/store/addStore", "access_token", accessToken, "store_name", "新店", "brand_name", "牌子", "avg_price", "60",
                "province", "330000", "tel", "0571-1", "city", "330100", "county", "330106", "address", "文三路", "store_logo", "/l.png",
                "categoryid", "902", "store_area", "2号", "store_lng", "120.1", "store_lat", "30.2", "store_image", "/a.png",
                "start_time", "09:00", "end_time", "21:00", "licenseBegin", "2020-01-01", "licenseEnd", "2030-01-01", "licensePhoto", "/p.png",
                "service", "1,3");
        // The reply body serves as the failure message.
        assertEquals(200, added.getIntValue("result"), added.toJSONString());
        Integer storeId = jdbc.queryForObject("SELECT MAX(store_id) FROM tp_lifecircle_store WHERE token = ?", Integer.class, owner[1]);

        // The newest store comes first, online with is_online 1, and store_area joins address and
        // area into "文三路2号".
        JSONArray list = call("/store/getStoreList", "access_token", accessToken).getJSONArray("data");
        assertEquals(Arrays.asList(storeId, old), Arrays.asList(list.getJSONObject(0).getInteger("store_id"), list.getJSONObject(1).getInteger("store_id")));
        JSONObject listed = list.getJSONObject(0);
        assertEquals(1, listed.getIntValue("is_online"));
        assertEquals("文三路2号", listed.getString("store_area"));
        // Category ids come back as parent and child names, service codes 1 and 3 as their names,
        // and hours joined with "-".
        JSONObject info = call("/store/getStoreInfo", "access_token", accessToken, "storeId", storeId.toString()).getJSONObject("data");
        assertEquals("美食,火锅", info.getString("categoryid"));
        assertEquals("停车位,WIFI", info.getString("service"));
        assertEquals("09:00-21:00", info.getString("businessHours"));
        assertEquals(4, call("/store/getService", "access_token", accessToken).getJSONArray("data").size());

        String cashier = subAccount(owner, storeId, false);
        assertEquals(-401, call("/store/updateStoreStatus", "access_token", cashier, "storeId", storeId.toString()).getIntValue("result"));
        assertEquals(-401, call("/store/addStore", "access_token", cashier, "store_name", "x").getIntValue("result"));
        // The first status call takes the store offline (is_online 2); a second call gets -200, as
        // does another owner's store.
        assertEquals(200, call("/store/updateStoreStatus", "access_token", accessToken, "storeId", storeId.toString()).getIntValue("result"));
        assertEquals(2, call("/store/getStoreList", "access_token", accessToken).getJSONArray("data").getJSONObject(0).getIntValue("is_online"));
        assertEquals(-200, call("/store/updateStoreStatus", "access_token", accessToken, "storeId", storeId.toString()).getIntValue("result"));
        int foreign = store(owner(86400)[1], "别家", "");
        assertEquals(-200, call("/store/updateStoreStatus", "access_token", accessToken, "storeId", String.valueOf(foreign)).getIntValue("result"));

        // isShow 0 is written through; undercarriage sets the discount's shelves_status to 0.
        assertEquals(200, call("/store/updateShow", "access_token", accessToken, "storeId", storeId.toString(), "isShow", "0").getIntValue("result"));
        assertEquals(0, jdbc.queryForObject("SELECT is_show FROM tp_lifecircle_store WHERE store_id = ?", Integer.class, storeId));
        jdbc.update("INSERT INTO tp_lifecircle_discount (token, store_id, discount_rate) VALUES (?, ?, 9.5)", owner[1], storeId);
        Integer discount = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_discount WHERE token = ?", Integer.class, owner[1]);
        assertEquals(200, call("/store/undercarriage", "access_token", accessToken, "discountId", discount.toString()).getIntValue("result"));
        assertEquals(0, jdbc.queryForObject("SELECT shelves_status FROM tp_lifecircle_discount WHERE id = ?", Integer.class, discount));

        // With a storeId, the owner gets the PHP host's store page for it. The manager, giving
        // none, gets his own store's page plus cashier_id; the cashier gets -401.
        assertEquals("http://127.0.0.1:9110/Wap/Index/storeInfo/sid/" + storeId,
                call("/store/idUrl", "access_token", accessToken, "storeId", storeId.toString()).getString("storeId"));
        String manager = subAccount(owner, storeId, true);
        Integer managerId = jdbc.queryForObject("SELECT MAX(id) FROM tp_users WHERE parent_id = ?", Integer.class, owner[2]);
        assertEquals("http://127.0.0.1:9110/Wap/Index/storeInfo/sid/" + storeId + "?cashier_id=" + managerId,
                call("/store/idUrl", "access_token", manager).getString("storeId"));
        assertEquals(-401, call("/store/idUrl", "access_token", cashier).getIntValue("result"));
    }

    @Test
    void newsNoticesAndRecommendableStores() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        // INSERT IGNORE gives the province and city names the recommend list shows.
        jdbc.update("INSERT IGNORE INTO tp_province (code, name) VALUES ('110000', '北京市')");
        jdbc.update("INSERT IGNORE INTO tp_city (code, name, provincecode) VALUES ('110100', '市辖区', '110000'), ('330100', '杭州市', '330000')");
        int hangzhou = store(owner[1], "西湖店", "330100");
        int beijing = store(owner[1], "国贸店", "110100");
        // Recharge act on days 6 and 7, 09:00 to 21:00, active from a minute ago until a day
        // ahead: recharge 100, gift 20. It is linked to the owner through actrel.
        jdbc.update("INSERT INTO tp_lifecircle_rechargeact (which_day, day_start_time, day_end_time, start_time, end_time, recharge_money, "
                + "gift_amount) VALUES ('6,7', '09:00', '21:00', ?, ?, 100, 20)", now() - 60, now() + 86400);
        Integer act = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_rechargeact", Integer.class);
        jdbc.update("INSERT INTO tp_lifecircle_recharge_actrel (rechargeact_id, uid, token) VALUES (?, ?, ?)", act, owner[2], owner[1]);
        // An active preferential joined only to the Hangzhou store.
        jdbc.update("INSERT INTO tp_lifecircle_preferential (activ_status, start_time, end_time) VALUES (1, ?, ?)", now() - 60, now() + 86400);
        Integer cut = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_preferential", Integer.class);
        jdbc.update("INSERT INTO tp_lifecircle_relation (store_id, preferential_id, is_takepartin) VALUES (?, ?, 1)", hangzhou, cut);

        // The title is built from the amounts, and days "6,7" become the weekend phrase with
        // hours; random holds only the Hangzhou store.
        JSONObject news = call("/LifeCircle/news/news", "access_token", accessToken);
        assertEquals("充100送20元", news.getJSONObject("member").getString("title"));
        assertEquals("每周六、日 09:00-21:00", news.getJSONObject("member").getString("day_time"));
        assertEquals(1, news.getJSONArray("random").size());
        assertEquals("西湖店", news.getJSONArray("random").getJSONObject(0).getString("stores"));
        // member is "1234" followed by the act id; random is the store id and the preferential id
        // joined.
        JSONObject ids = call("/LifeCircle/news/getId", "access_token", accessToken);
        assertEquals("1234" + act, ids.getString("member"));
        assertEquals(hangzhou + "" + cut, ids.getString("random"));

        // A system notice with platform 2 and status 1, ending in an hour.
        jdbc.update("INSERT INTO tp_lifecircle_sysnotice (content, platform, status, end_time) VALUES ('系统维护', 2, 1, ?)", now() + 3600);
        JSONObject notice = call("/LifeCircle/Notice/getSystemNotice", "access_token", accessToken);
        assertEquals("系统维护", notice.getString("content"));
        assertEquals("http://127.0.0.1:9110/Wap/Merchant/page", notice.getString("url"));

        // Stores come grouped by city name, Hangzhou first, then Beijing.
        JSONArray cities = call("/LifeCircle/Notice/getRecommendStoreList", "access_token", accessToken).getJSONArray("data");
        assertEquals("杭州市", cities.getJSONObject(0).getString("city"));
        assertEquals(hangzhou, cities.getJSONObject(0).getJSONArray("data").getJSONObject(0).getIntValue("id"));
        assertEquals("北京市", cities.getJSONObject(1).getString("city"));
        assertEquals(beijing, cities.getJSONObject(1).getJSONArray("data").getJSONObject(0).getIntValue("id"));
    }

    @Test
    void feeRatesPopupMustReadUploadTokensAndDynamics() throws Exception {
        String[] owner = owner(86400);
        String accessToken = login(owner);
        // Alipay is marked open, and a liquidation merchant row exists for the token.
        jdbc.update("UPDATE tp_users SET is_alipay = 1 WHERE id = ?", owner[2]);
        jdbc.update("INSERT INTO tp_alipay_merchant_info (token, liquidation_merchant_id) VALUES (?, 'L1')", owner[1]);
        // Both fees read 0.40, and the call writes a tp_users_fee row of type 1 for the owner; a
        // second call then reports jd_total_fee 0.40.
        JSONObject rates = call("/LifeCircle/status/checkHasAlipay", "access_token", accessToken).getJSONObject("data");
        assertTrue(rates.getBooleanValue("isOpenAlipay"));
        assertEquals("0.40", rates.getString("wechat_total_fee"));
        assertEquals("0.40", rates.getString("alipay_total_fee"));
        assertEquals(1, jdbc.queryForObject("SELECT type FROM tp_users_fee WHERE user_id = ?", Integer.class, owner[2]));
        assertEquals("0.40", call("/LifeCircle/status/checkHasAlipay", "access_token", accessToken).getJSONObject("data")
                .getString("jd_total_fee"));

        // No access token is sent; type 1 has a window and type 3 gets -200.
        JSONObject popup = call("/popupWindow/getWindow", "type", "1");
        assertEquals("商户通知", popup.getJSONObject("popupWindow").getString("title"));
        assertEquals(-200, call("/popupWindow/getWindow", "type", "3").getIntValue("result"));

        // The reply carries the newest update_time.
        jdbc.update("INSERT INTO tp_lifecircle_mustread (update_time) VALUES (?)", now());
        assertEquals(jdbc.queryForObject("SELECT MAX(update_time) FROM tp_lifecircle_mustread", Integer.class),
                call("/LifeCircle/MerchantRequired/Update").getInteger("updateTime"));

        LocalDate today = LocalDate.now();
        // Folder by yyyy-MM and token, then year, month and day joined unpadded: month 3 and day 7
        // put "37" after the year.
        String path = "data/ArticleImg/" + today.format(DateTimeFormatter.ofPattern("yyyy-MM")) + "/" + owner[1] + "/image/"
                + today.getYear() + today.getMonthValue() + today.getDayOfMonth() + "/";
        JSONObject upload = call("/service/util/uptoken", "access_token", accessToken);
        assertEquals(path, upload.getString("path"));
        assertTrue(upload.getString("token").startsWith("qiniu_local_ak:"));
        assertEquals(path, call("/service/util/uptokenStore", "access_token", accessToken).getString("path"));

        // The dynamic list answers with a message instead of data.
        assertEquals("敬请期待！", call("/lifeCircle/merchantDynamic/dynamicList", "access_token", accessToken).getString("msg"));
    }
}
