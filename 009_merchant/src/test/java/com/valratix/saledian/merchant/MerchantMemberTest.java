/*
 * Runs the merchant app's member endpoints end to end against rows each test inserts itself
 * through jdbc. A test builds an owner, stores, member cards, card movements and service orders,
 * then calls the merchant controllers through call(). For the member side it calls the member app
 * on port 8082 through memberApp(). Before any test runs, local HTTP servers on ports 9103, 9110
 * and 9112 start only if the port is still free, and the member app jar gets the same datasource
 * URL so both apps read the inserted rows. Several tests end by logging in a second owner and
 * checking that it can neither see nor change the first owner's data.
 */
package com.valratix.saledian.merchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.MD5;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

import stubs.Apps;
import stubs.JPush;
import stubs.PhpBackEnd;
import stubs.WxMp;

/**
 * Members, member activities, member services and the member card through the real controllers, against
 * MariaDB, Redis, the member app (its jar) and the stand-ins for JPush, the PHP back end and WeChat.
 */
class MerchantMemberTest extends MerchantTestSupport {

    /**
     * One shared client, used both by the static memberApp() and get() helpers and for reading
     * what the local servers on 9103, 9110 and 9112 return.
     */
    static final RestTemplate REST = new RestTemplate();

    @BeforeAll
    static void startOthers() throws Exception {
        // Each server starts only when its port is free, so another test class in the same JVM
        // that already started one on that port is reused rather than failing on a bound port.
        if (free(9103)) {
            new JPush().start(9103);
        }
        if (free(9110)) {
            new PhpBackEnd().start(9110);
        }
        if (free(9112)) {
            new WxMp().start(9112);
        }
        // When the build sets spring.datasource.url, it is passed on to the member app so both
        // apps share one database; otherwise no extra argument is given.
        String db = System.getProperty("spring.datasource.url");
        Apps.ensureRunning("../004_member/target/004_member-1.0.jar", 8082, db == null ? new String[0] : new String[]{"spring.datasource.url=" + db});
    }

    /**
     * Returns true when nothing accepts a connection on the local port within 200 ms. A successful
     * connect means a server is already there (false), and any IOException, whether refused or
     * timed out, counts as free.
     */
    static boolean free(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /** An owner (store_id 0: every store) logged in; {username, token, uid, access_token}. */
    String[] merchant() throws Exception {
        // The owner array is {username, token, uid}, so o[2] is the tp_users id. Setting store_id
        // to '0' lets the owner see every store, which the list and total endpoints below rely on.
        String[] o = owner(86400);
        jdbc.update("UPDATE tp_users SET store_id = '0' WHERE id = ?", o[2]);
        return new String[]{o[0], o[1], o[2], login(o)};
    }

    int store(String token, int online) {
        // The store name gets System.nanoTime() so that repeated calls within one test give
        // distinct names.
        jdbc.update("INSERT INTO tp_lifecircle_store (token, store_name, is_online) VALUES (?, ?, ?)", token, "店" + System.nanoTime(), online);
        // MAX(store_id) for this token picks the row just inserted, assuming ids grow and only
        // this thread adds stores for the token.
        return jdbc.queryForObject("SELECT MAX(store_id) FROM tp_lifecircle_store WHERE token = ?", Integer.class, token);
    }

    /** A member with a card of the merchant; returns {userId, cardNo, phone, onlyId}. */
    String[] member(String token, String name, String balance, int status) {
        // nextInt(800000000) plus 100000000 lies in 100000000..899999999, which is always nine
        // digits, so the phone is eleven digits starting with 13; for example nextInt returning 5
        // gives 13100000005.
        String phone = "13" + (100000000 + ThreadLocalRandom.current().nextInt(800000000));
        // The openid "o"+phone is what the WeChat message check later looks for, and only_id
        // "Q"+phone is the code writeOff takes. An only_invalid of now()+600 keeps that code valid
        // for the test unless a test moves it back.
        jdbc.update("INSERT INTO tp_lifecircle_user (phone, password, openid, nickname, only_id, only_invalid) VALUES (?, ?, ?, ?, ?, ?)",
                phone, MD5.MD5Encode("m1"), "o" + phone, "昵称" + name, "Q" + phone, now() + 600);
        // The phone is the only key the test knows for the new user, so it is used to read back
        // the generated id.
        Integer userId = jdbc.queryForObject("SELECT id FROM tp_lifecircle_user WHERE phone = ?", Integer.class, phone);
        String cardNo = "C" + phone;
        // uid 0 ties the card to the merchant by token alone. status 1 marks an activated card and
        // 0 a card that is not, which the activateCount assertions count.
        jdbc.update("INSERT INTO tp_lifecircle_member_card (user_id, uid, token, card_no, total_amount, real_name, status, create_time) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", userId, 0, token, cardNo, balance, name, status, now());
        return new String[]{userId.toString(), cardNo, phone, "Q" + phone};
    }

    /** A done card movement (mode 1 recharge, 2 payment) and its paid order (consume mode 2 recharge, 1 payment). */
    void movement(String token, String[] m, int store, int mode, int type, String amount, String gift) {
        // The order number must be the same in both rows, since the endpoints pair a card movement
        // with its consume order through it.
        String sn = "D" + System.nanoTime();
        jdbc.update("INSERT INTO tp_lifecircle_dynamic (order_sn, card_no, token, user_id, total_amount, additional_amount, mode, type, status, "
                + "create_time, pay_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 1, ?, ?)", sn, m[1], token, m[0], amount, gift, mode, type, now(), now());
        // consume mode is the inverse of the movement mode: a recharge (mode 1) is stored as 2 and
        // a payment (mode 2) as 1. order_price and order_sumprice both take the amount without the
        // gift.
        jdbc.update("INSERT INTO tp_lifecircle_consume (order_sn, token, store_id, user_id, mode, pay_status, order_price, order_sumprice, pay_time) "
                + "VALUES (?, ?, ?, ?, ?, 1, ?, ?, ?)", sn, token, store, m[0], mode == 1 ? 2 : 1, amount, amount, now());
    }

    /** Calls the member app as its Android client does. */
    static JSONObject memberApp(String url, String... kv) {
        // A fresh nonce per call is both sent as apb_nonce and mixed into the signature, so each
        // request signs differently.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> sorted = new TreeMap<>();
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            // Keys are lowercased only for signing, while the form keeps their original case. The
            // TreeMap sorts them, so for phone and password the signed text starts
            // "password=...phone=..." with no separator between pairs.
            sorted.put(kv[i].toLowerCase(), kv[i + 1]);
            form.add(kv[i], kv[i + 1]);
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v));
        form.add("apb_nonce", nonce);
        // The sign is MD5 of the sorted pairs, the key, the nonce, the source suffix and the key
        // again. Since apb_nonce and sign are added after the pairs are collected, neither is part
        // of the signed text.
        form.add("sign", MD5.MD5Encode(sb + "ANDROID_SIGN_KEY" + nonce + "&source=http://life.example" + "ANDROID_SIGN_KEY"));
        HttpHeaders headers = new HttpHeaders();
        // The clientSort header marks the request as coming from the Android client.
        headers.set("clientSort", "android");
        // The reply is parsed as JSON whatever its status field says, so callers check result or
        // msg themselves.
        return JSON.parseObject(REST.postForObject("http://127.0.0.1:8082" + url, new HttpEntity<>(form, headers), String.class));
    }

    static String get(String url) {
        return REST.getForObject(url, String.class);
    }

    @Test
    void memberListsAndCountsMatchTheCards() throws Exception {
        String[] o = merchant();
        int s = store(o[1], 1);
        // Balances are 50.00 and 120.50 for two activated cards and 0.00 for a third card with
        // status 0, giving the sums asserted at the end.
        String[] a = member(o[1], "张三", "50.00", 1), b = member(o[1], "李四", "120.50", 1);
        member(o[1], "王五", "0.00", 0);
        // Member a recharges 100.00 with a 10.00 gift (type 1) and pays 60.00 (type 3). Member b
        // recharges 200.00 (type 2) and makes no payment.
        movement(o[1], a, s, 1, 1, "100.00", "10.00");
        movement(o[1], a, s, 2, 3, "60.00", "0.00");
        movement(o[1], b, s, 1, 2, "200.00", "0.00");
        JSONArray list = call("/lifecricleMember/memberList", "access_token", o[3], "page", "1").getJSONArray("data");
        assertEquals(3, list.size());
        // Filtering by the first member's name returns that card: totalMoney is its 50.00 balance
        // and totalPay its single 60.00 payment.
        JSONObject one = call("/lifecricleMember/memberList", "access_token", o[3], "page", "1", "key", "张三").getJSONArray("data").getJSONObject(0);
        assertEquals("50.00", one.getString("totalMoney"));
        assertEquals("60.00", one.getString("totalPay"));
        assertEquals(b[1], call("/lifecricleMember/getMemberList", "access_token", o[3], "type", "1").getJSONArray("data")
                .getJSONObject(0).getString("memberCardNo"));
        JSONArray most = call("/lifecricleMember/getMemberList", "access_token", o[3], "type", "2").getJSONArray("data");
        // Only member a has a payment movement, so it leads the type 2 list with a consumeCount of
        // 1.
        assertEquals(a[1], most.getJSONObject(0).getString("memberCardNo"));
        assertEquals(1, most.getJSONObject(0).getIntValue("consumeCount"));
        assertEquals(2, call("/lifecricleMember/getMemberList", "access_token", o[3], "type", "4").getJSONArray("data").size());
        JSONObject count = call("/lifecricleMember/getMemberCount", "access_token", o[3]);
        // Three cards in all, of which two have status 1, which is what activateCount counts.
        assertEquals(3, count.getIntValue("totalCount"));
        assertEquals(2, count.getIntValue("activateCount"));
        JSONObject num = call("/lifecricleMember/getTotalNum", "access_token", o[3]);
        assertEquals(3, num.getIntValue("memberTotalByToday"));
        assertEquals(2, num.getIntValue("memberTotolByActivate"));
        JSONObject income = call("/lifecricleMember/getTotalIncomeAndBalance", "access_token", o[3]);
        // realMoney sums the recharges without gifts, 100.00 + 200.00 = 300.00, and totalBalance
        // sums the card balances, 50.00 + 120.50 + 0.00 = 170.50.
        assertEquals("300.00", income.getString("realMoney"));
        assertEquals("170.50", income.getString("totalBalance"));
    }

    @Test
    void rechargeAndPaymentTotalsMatchTheMovements() throws Exception {
        String[] o = merchant();
        // Two stores, so the stores filter can be checked to narrow the totals to one store's
        // movements.
        int s1 = store(o[1], 1), s2 = store(o[1], 1);
        String[] a = member(o[1], "甲", "50.00", 1), b = member(o[1], "乙", "0.00", 1);
        movement(o[1], a, s1, 1, 1, "100.00", "10.00");
        movement(o[1], a, s1, 2, 3, "60.00", "0.00");
        movement(o[1], b, s2, 1, 2, "200.00", "0.00");
        JSONObject total = call("/lifecricleMember/rechargeTotal", "access_token", o[3]);
        // money includes the gift and realMoney does not: 100.00 + 10.00 + 200.00 = 310.00 against
        // 100.00 + 200.00 = 300.00.
        assertEquals("310.00", total.getString("money"));
        assertEquals("300.00", total.getString("realMoney"));
        // Restricted to store s1, only member a's recharge counts: 100.00 + 10.00 = 110.00.
        assertEquals("110.00", call("/lifecricleMember/rechargeTotal", "access_token", o[3], "stores", "" + s1).getString("money"));
        assertEquals("60.00", call("/lifecricleMember/shopTotal", "access_token", o[3]).getString("money"));
        // The only payment is 60.00, and shopList shows it with a leading plus sign.
        assertEquals("+60.00", call("/lifecricleMember/shopList", "access_token", o[3], "page", "1").getJSONArray("data")
                .getJSONObject(0).getString("money"));
        assertEquals(2, call("/lifecricleMember/rechargeList", "access_token", o[3], "page", "1").getJSONArray("data").size());
        assertEquals(2, call("/lifecricleMember/MemberRechargeList", "access_token", o[3], "type", "0").getJSONArray("data").size());
        // Type 1 matches the movement type given to movement(), so only member a's 100.00 recharge
        // appears.
        JSONArray alipay = call("/lifecricleMember/MemberRechargeList", "access_token", o[3], "type", "1").getJSONArray("data");
        assertEquals("100.00", alipay.getJSONObject(0).getString("money"));
        assertEquals(1, alipay.size());
        JSONObject amount = call("/lifecricleMember/MemberRechargeAmount", "access_token", o[3], "type", "0");
        assertEquals("310.00", amount.getString("realityAmount"));
        assertEquals(1, amount.getIntValue("totalAmount"));
        JSONObject card = call("/lifecricleMember/getTotalByMemberNo", "access_token", o[3], "memberNo", a[1]);
        // cz is the card's recharge with gift, 100.00 + 10.00, and xf its 60.00 payment. The order
        // list holds both of its movements.
        assertEquals("110.00", card.getString("cz"));
        assertEquals("60.00", card.getString("xf"));
        assertEquals(2, call("/lifecricleMember/getOrderListByMemberNo", "access_token", o[3], "memberNo", a[1]).getJSONArray("data").size());
        // the card's totals and orders are the card merchant's alone, and only for a logged-in caller
        assertEquals(-402, call("/lifecricleMember/getTotalByMemberNo", "memberNo", a[1]).getIntValue("result"));
        String[] other = merchant();
        // A second owner gets a zero recharge total and an empty order list for the same card
        // number instead of the first owner's figures.
        assertEquals(0, call("/lifecricleMember/getTotalByMemberNo", "access_token", other[3], "memberNo", a[1]).getBigDecimal("cz").signum());
        assertEquals(0, call("/lifecricleMember/getOrderListByMemberNo", "access_token", other[3], "memberNo", a[1]).getJSONArray("data").size());
    }

    @Test
    void activitiesAreAddedListedAndClosed() throws Exception {
        String[] o = merchant();
        int s1 = store(o[1], 1), s2 = store(o[1], 1);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String now = LocalDateTime.now().format(f), later = LocalDateTime.now().plusDays(30).format(f);
        // A start time 30 days after the end time must be refused with the invalid-time message.
        JSONObject bad = call("/lifecricleMember/addMemberActivity", "access_token", o[3], "activityName", "充值", "activityType", "1",
                "rechargeMoney", "100", "returnMoney", "10", "stores", s1 + "", "isNotice", "1", "startTime", later, "endTime", now);
        assertEquals("无效的时间！", bad.getString("msg"));
        // Matching tiers are given as comma lists of the same length: recharge 100 returns 10 and
        // recharge 200 returns 30, across two stores.
        JSONObject added = call("/lifecricleMember/addMemberActivity", "access_token", o[3], "activityName", "充值送", "activityType", "1",
                "rechargeMoney", "100,200", "returnMoney", "10,30", "stores", s1 + "," + s2, "isNotice", "1", "startTime", now, "endTime", later);
        assertEquals(200, added.getIntValue("result"), added.toJSONString());
        // This activity has no start or end time and no notice. The next line expects it to drive
        // the content shown by rechargeTotal.
        assertEquals(200, call("/lifecricleMember/addMemberActivity", "access_token", o[3], "activityName", "新充值送", "activityType", "1",
                "rechargeMoney", "50", "returnMoney", "5", "stores", s1 + "", "isNotice", "0").getIntValue("result"));
        assertEquals("充值满50元送5元", call("/lifecricleMember/rechargeTotal", "access_token", o[3]).getString("content"));
        JSONArray list = call("/lifecricleMember/activityList", "access_token", o[3]).getJSONArray("data");
        assertEquals(2, list.size());
        // The list order is not asserted, so the multi-tier activity is found by its name.
        JSONObject first = list.getJSONObject(list.getJSONObject(0).getString("activityName").equals("充值送") ? 0 : 1);
        // Each tier becomes its own phrase, and the phrases are joined by a semicolon in the order
        // given.
        assertEquals("充值满100元送10元;充值满200元送30元", first.getString("activityContent"));
        assertEquals(1, first.getIntValue("joinStoreCount"));
        int id = first.getIntValue("activityId");
        JSONObject details = call("/lifecricleMember/activityDetails", "access_token", o[3], "activityId", "" + id).getJSONObject("data");
        assertEquals("1家", details.getString("joinStoreCount"));
        assertEquals(1, details.getIntValue("isPush"));
        assertEquals(200, call("/lifecricleMember/closeActivity", "access_token", o[3], "activityId", "" + id).getIntValue("result"));
        // The activity id is read back as a tp_lifecircle_notice id, and closing must set that
        // row's status to 0.
        assertEquals(0, jdbc.queryForObject("SELECT status FROM tp_lifecircle_notice WHERE id = ?", Integer.class, id));
        String[] other = merchant();
        // Another owner can neither close nor view the activity; each call gets its own failure
        // message.
        assertEquals("活动关闭失败！", call("/lifecricleMember/closeActivity", "access_token", other[3], "activityId", "" + id).getString("msg"));
        assertEquals("无效的活动！", call("/lifecricleMember/activityDetails", "access_token", other[3], "activityId", "" + id).getString("msg"));
    }

    @Test
    void newServiceReachesTheMemberAppAndWriteOffShowsInBoth() throws Exception {
        String[] o = merchant();
        int s = store(o[1], 1);
        String[] m = member(o[1], "赵六", "100.00", 1);
        // A 1.00 payment movement gives this member's card a history before the service is added.
        movement(o[1], m, s, 2, 3, "1.00", "0.00");
        // Logging in through the member app returns the accessToken every later memberApp call
        // needs. The registrationId "reg"+phone is what the check on port 9103 looks for.
        String memberToken = memberApp("/login/login", "phone", m[2], "password", MD5.MD5Encode("m1"), "platform", "1",
                "registrationId", "reg" + m[2]).getJSONObject("data").getString("accessToken");
        String title = "洗车" + System.nanoTime();
        JSONObject added = call("/LifeCircle/member/addService", "access_token", o[3], "title", title, "money", "9.9", "stock_num", "5",
                "image", "/img/car.png", "store_id", "" + s);
        assertEquals(200, added.getIntValue("result"), added.toJSONString());
        // The new service must reach the member's push list, where targetInfo carries the service
        // title.
        assertEquals(title, memberApp("/push/pushList", "accessToken", memberToken, "type", "1", "page", "1").getJSONArray("data")
                .getJSONObject(0).getString("targetInfo"));
        // The texts served on 9103 and 9112 must hold the member's registration id and a custom
        // message addressed to openid "o"+phone.
        assertTrue(get("http://127.0.0.1:9103/v3/push").contains("reg" + m[2]));
        assertTrue(get("http://127.0.0.1:9112/cgi-bin/message/custom/send").contains("\"touser\":\"o" + m[2] + "\""));
        JSONObject home = call("/LifeCircle/member/homePage", "access_token", o[3]).getJSONObject("data");
        assertEquals(title, home.getString("title"));
        // The id of the open service on the home page is what the member app's createOrder and the
        // merchant's orderList take.
        String serviceId = home.getString("id");
        assertEquals(s, call("/LifeCircle/member/getStore", "access_token", o[3]).getJSONArray("data").getJSONObject(0).getIntValue("store_id"));
        // A buy of one unit at 9.9 shows as one waiting order priced 9.90 in the merchant's list.
        assertEquals(200, memberApp("/serviceOrder/createOrder", "accessToken", memberToken, "serviceId", serviceId, "buyNumber", "1")
                .getIntValue("result"));
        JSONObject orders = call("/LifeCircle/member/orderList", "access_token", o[3], "id", serviceId, "status", "0");
        assertEquals(1, orders.getIntValue("wait_count"));
        assertEquals("9.90", orders.getJSONArray("data").getJSONObject(0).getString("money"));
        String[] other = merchant();
        // Another owner asking for the same service's orders gets result -200.
        assertEquals(-200, call("/LifeCircle/member/orderList", "access_token", other[3], "id", serviceId, "status", "0").getIntValue("result"));

        // With exactly one open order, writing off by the member's code completes it at once. The
        // member then has one finished order and no waiting one, and the merchant's complete_count
        // is 1.
        assertEquals("核销成功", call("/LifeCircle/member/writeOff", "access_token", o[3], "only_id", m[3]).getString("msg"));
        String sn = memberApp("/serviceOrder/getServicesOrder", "accessToken", memberToken, "status", "1").getJSONArray("data")
                .getJSONObject(0).getString("orderSn");
        assertEquals(0, memberApp("/serviceOrder/getServicesOrder", "accessToken", memberToken, "status", "0").getIntValue("count"));
        assertEquals(1, call("/LifeCircle/member/orderList", "access_token", o[3], "id", serviceId, "status", "3").getIntValue("complete_count"));
        // The order number must appear on 9110 and the success text on 9103 after the write-off.
        assertTrue(get("http://127.0.0.1:9110/Wap/Wap/sendClubServiceOrder").contains(sn));
        assertTrue(get("http://127.0.0.1:9103/v3/push").contains("核销成功！"));
        // A second write-off finds nothing left, and writing off the finished order by id counts
        // it as one failure.
        assertEquals("暂无购买记录", call("/LifeCircle/member/writeOff", "access_token", o[3], "only_id", m[3]).getString("msg"));
        String orderId = jdbc.queryForObject("SELECT id FROM tp_lifecircle_club_service_order WHERE order_sn = ?", String.class, sn);
        assertEquals("成功核销0条订单，核销失败1条", call("/LifeCircle/member/writeOffByIds", "access_token", o[3], "id", orderId).getString("msg"));
    }

    @Test
    void writeOffChecksTheCodeAndLetsSeveralOrdersBeChosen() throws Exception {
        String[] o = merchant();
        int s = store(o[1], 1);
        String[] m = member(o[1], "孙七", "0.00", 1);
        // The service and its orders go straight into the tables, so this test needs neither the
        // member app nor the push servers.
        jdbc.update("INSERT INTO tp_lifecircle_club_service (token, store_id, title, money, stock_num, create_time) VALUES (?, ?, '理发', 20, 9, ?)",
                o[1], s, now());
        int service = jdbc.queryForObject("SELECT MAX(id) FROM tp_lifecircle_club_service WHERE token = ?", Integer.class, o[1]);
        // Two orders, each for 2 units at a total of 40, so there are several orders for writeOff
        // to choose from.
        for (int i = 0; i < 2; i++) {
            jdbc.update("INSERT INTO tp_lifecircle_club_service_order (service_id, order_sn, total_amount, buy_num, token, store_id, user_id) "
                    + "VALUES (?, ?, 40, 2, ?, ?, ?)", service, "W" + System.nanoTime(), o[1], s, m[0]);
        }
        // A code that matches no member is refused as an invalid QR code.
        assertEquals("无效的二维码", call("/LifeCircle/member/writeOff", "access_token", o[3], "only_id", "nobody").getString("msg"));
        JSONObject several = call("/LifeCircle/member/writeOff", "access_token", o[3], "only_id", m[3]);
        // With more than one open order the call writes off nothing and returns result 201 with
        // the orders. price is the unit price, 40 / 2 = 20.00.
        assertEquals(201, several.getIntValue("result"));
        assertEquals("20.00", several.getJSONArray("data").getJSONObject(0).getString("price"));
        String ids = several.getJSONArray("data").getJSONObject(0).getString("id") + "," + several.getJSONArray("data").getJSONObject(1).getString("id");
        String[] other = merchant();
        store(other[1], 1);
        // An owner with a store of its own still fails both ids because the orders belong to
        // another token.
        assertEquals("成功核销0条订单，核销失败2条", call("/LifeCircle/member/writeOffByIds", "access_token", other[3], "id", ids).getString("msg"));
        assertEquals("成功核销2条订单", call("/LifeCircle/member/writeOffByIds", "access_token", o[3], "id", ids).getString("msg"));
        // Both chosen orders must now have status 1 and a verification time.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM tp_lifecircle_club_service_order WHERE service_id = ? AND status = 1 "
                + "AND verificate_time > 0", Integer.class, service));
        // Setting only_invalid to now() - 1 puts the code's validity in the past, so writeOff must
        // report the code as expired.
        jdbc.update("UPDATE tp_lifecircle_user SET only_invalid = ? WHERE id = ?", now() - 1, m[0]);
        assertEquals("二维码已失效", call("/LifeCircle/member/writeOff", "access_token", o[3], "only_id", m[3]).getString("msg"));
    }

    @Test
    void serviceIsClosedReopenedAndKeptInHistory() throws Exception {
        String[] o = merchant();
        int s = store(o[1], 1);
        assertEquals(200, call("/LifeCircle/member/addService", "access_token", o[3], "title", "美甲", "money", "30", "stock_num", "3",
                "image", "n.png", "store_id", "" + s).getIntValue("result"));
        // A store may hold one open service at a time, so a second add for the same store is
        // refused.
        assertEquals("之前有未关闭的服务", call("/LifeCircle/member/addService", "access_token", o[3], "title", "美发", "money", "30",
                "stock_num", "3", "image", "n.png", "store_id", "" + s).getString("msg"));
        String id = call("/LifeCircle/member/homePage", "access_token", o[3]).getJSONObject("data").getString("id");
        // An open service cannot be reopened; it has to be closed first.
        assertEquals("该服务已开启", call("/LifeCircle/member/reOpen", "access_token", o[3], "id", id, "stock", "8").getString("msg"));
        assertEquals(200, call("/LifeCircle/member/closeService", "access_token", o[3], "id", id).getIntValue("result"));
        assertEquals("暂无服务", call("/LifeCircle/member/homePage", "access_token", o[3]).getString("msg"));
        // An offline store blocks the reopen, and putting it back online lets the same request
        // succeed.
        jdbc.update("UPDATE tp_lifecircle_store SET is_online = 0 WHERE store_id = ?", s);
        assertEquals("该服务对应的门店已下架", call("/LifeCircle/member/reOpen", "access_token", o[3], "id", id, "stock", "8").getString("msg"));
        jdbc.update("UPDATE tp_lifecircle_store SET is_online = 1 WHERE store_id = ?", s);
        assertEquals(200, call("/LifeCircle/member/reOpen", "access_token", o[3], "id", id, "stock", "8").getIntValue("result"));
        JSONObject history = call("/LifeCircle/member/historyService", "access_token", o[3]).getJSONArray("data").getJSONObject(0);
        // The history shows the service open again (status 1) with the new stock of 8 as its
        // surplus.
        assertEquals(8, history.getIntValue("surplus"));
        assertEquals(1, history.getIntValue("status"));
        String[] other = merchant();
        // Another owner may not reopen a service it does not own.
        assertEquals("不能修改不属于自己的会员服务", call("/LifeCircle/member/reOpen", "access_token", other[3], "id", id, "stock", "1").getString("msg"));
    }

    @Test
    void memberCardTemplateIsCreatedThenUpdated() throws Exception {
        String[] o = merchant();
        // The tp_wxuser phone and header picture are the defaults the card endpoints fall back on.
        jdbc.update("UPDATE tp_wxuser SET tel = '0411-1234', headerpic = '/boss.png' WHERE token = ?", o[1]);
        JSONObject none = call("/LifeCircle/member/getUserMemberCardInfo", "access_token", o[3]).getJSONObject("data");
        // Before any template exists, status is 0 and servicePhone comes from the tp_wxuser tel
        // set above.
        assertEquals(0, none.getIntValue("status"));
        assertEquals("0411-1234", none.getString("servicePhone"));
        // The first setTemplate creates the row, and its logo_url is taken from the header picture
        // set above.
        assertEquals("新增会员卡模板成功", call("/LifeCircle/member/setTemplate", "access_token", o[3], "title", "金卡", "service_phone", "400",
                "description", "九折", "quantity", "100", "color", "#FFD700").getString("msg"));
        assertEquals("/boss.png", jdbc.queryForObject("SELECT logo_url FROM tp_lifecircle_mcard_tpl WHERE uid = ?", String.class, o[2]));
        // The second call updates that same row. The card then shows the new title and quantity
        // with status 1.
        assertEquals("修改会员卡模板成功", call("/LifeCircle/member/setTemplate", "access_token", o[3], "title", "钻石卡", "service_phone", "400",
                "description", "八折", "quantity", "50", "color", "#000").getString("msg"));
        JSONObject card = call("/LifeCircle/member/getUserMemberCardInfo", "access_token", o[3]).getJSONObject("data");
        assertEquals("钻石卡", card.getString("title"));
        assertEquals(50, card.getIntValue("quantity"));
        assertEquals(1, card.getIntValue("status"));
    }
}
