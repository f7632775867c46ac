/*
 * Requests enter at gateway(), which checks the app id and sign, has call() dispatch on the method
 * name, and wraps the result or a Refused code into the reply, while any other runtime failure,
 * such as an amount that is not a number, becomes code 40004. Every order-making call goes through
 * create(), which registers the order in the shared orders map under its out_trade_no, so the
 * query, /pay and /order routes all read the same Order objects. One seq counter feeds trade
 * numbers, sub-merchant ids and nonces. Payment always ends in paid(), which is synchronized and
 * returns early on a paid order, so a /pay hit and the scheduled password confirmation cannot both
 * mark it or notify twice. Only paid(o, true) schedules notify(), which records each answer in the
 * order's notifyAnswers. payUrl() reads the server's port, so the order-making methods need
 * start() to have run.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the clearing (liquidation) platform that the openapi app calls at its gateway URL.
 * POST /gateway takes app_id, method, version, content (snake_case JSON) and sign, checks the sign with
 * the openapi app's public key, and answers {success, error_code, error_message, return_value} from
 * the orders and sub-merchants it was sent, kept in memory. Amounts are in yuan.
 * Scan payments (buyer's auth code) up to 1000.00 are paid at once; larger ones wait for the buyer's
 * password (error_code 100) and are paid confirmMs later. QR, official-account orders wait until the
 * buyer pays them: GET /pay?out_trade_no=... stands for the buyer scanning the code. An order paid
 * after its call was answered gets, when it carries a notify_url, the signed pay notification posted
 * there, retried until the answer
 * is "success" (or WeChat's SUCCESS xml). GET /order?out_trade_no=... shows an order's state.
 */
public class ClearingPlatform {

    static final BigDecimal PASSWORD_FREE_LIMIT = new BigDecimal("1000.00");
    /** Commission the payment channel keeps, for the query's net amount. */
    static final BigDecimal PAY_PLATFORM_RATE = new BigDecimal("0.0038");

    private final String appId = Rsa.KEYS.getProperty("openapi.app.id");
    private final String appPublicKey = Rsa.KEYS.getProperty("openapi.public.key");
    private final String privateKey = Rsa.KEYS.getProperty("platform.private.key");
    private final long confirmMs;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> subMerchants = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "clearing-platform");
        t.setDaemon(true);
        return t;
    });
    private HttpServer server;

    static class Order {
        String outTradeNo, wx, tradeType, tradeNo, openid, notifyUrl, state = "WAIT";
        BigDecimal total;
        long paidAt;
        final List<String> notifyAnswers = new ArrayList<>();
    }

    static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ClearingPlatform(long confirmMs) {
        this.confirmMs = confirmMs;
    }

    public ClearingPlatform start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gateway", this::gateway);
        server.createContext("/pay", ex -> {
            Order o = orders.get(String.valueOf(Http.form(ex).get("out_trade_no")));
            boolean ok = o != null && "WAIT".equals(o.state);
            if (ok) {
                paid(o, true);
            }
            Http.reply(ex, ok ? 200 : 404, "text/plain", ok ? "paid" : "no order waiting for payment");
        });
        server.createContext("/order", ex -> {
            Order o = orders.get(String.valueOf(Http.form(ex).get("out_trade_no")));
            Map<String, Object> m = new LinkedHashMap<>();
            if (o != null) {
                m.put("out_trade_no", o.outTradeNo);
                m.put("state", o.state);
                m.put("trade_no", o.tradeNo);
                m.put("total", o.total);
                m.put("notify_answers", o.notifyAnswers);
            }
            Http.reply(ex, o == null ? 404 : 200, "application/json", Json.write(m));
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void gateway(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.form(ex);
        Map<String, Object> r = new LinkedHashMap<>();
        try {
            if (!appId.equals(p.get("app_id")) || !Rsa.verify(p, appPublicKey)) {
                throw new Refused("-102", "签名错误");
            }
            r.put("return_value", call(String.valueOf(p.get("method")), Json.object(p.get("content"))));
            r.put("success", true);
        } catch (Refused e) {
            r.put("success", false);
            r.put("error_code", e.code);
            r.put("error_message", e.getMessage());
        } catch (RuntimeException e) {
            r.put("success", false);
            r.put("error_code", "40004");
            r.put("error_message", "content 不正确：" + e);
        }
        Http.reply(ex, 200, "application/json", Json.write(r));
    }

    private Map<String, Object> call(String method, Map<String, Object> c) throws Refused {
        switch (method) {
            case "valratix.liquidation.submerchant.create":
                String externalId = req(c, "external_id");
                req(c, "name");
                String id = subMerchants.computeIfAbsent(externalId, k -> "2088" + seq.incrementAndGet());
                return map("sub_merchant_id", id, "external_id", externalId);
            case "valratix.liquidation.submerchant.alipay.trade.pay":
                return scanPay(c, false, "total_amount");
            case "valratix.liquidation.wx.trade.pay":
                return scanPay(c, true, "total_fee");
            case "valratix.liquidation.submerchant.alipay.trade.precreate":
                Order a = create(c, false, "PRECREATE", "total_amount");
                return map("out_trade_no", a.outTradeNo, "qrCode", payUrl(a));
            case "valratix.liquidation.wx.trade.precreate":
                Order w = create(c, true, "NATIVE", "total_fee");
                return map("out_trade_no", w.outTradeNo, "prepay_id", "wx" + w.tradeNo, "qr_code", payUrl(w));
            case "valratix.liquidation.wxpay.mppay":
                String openid = req(c, "openid");
                Order m = create(c, true, "JSAPI", "total_fee");
                m.openid = openid;
                String nonce = Long.toHexString(seq.incrementAndGet());
                Map<String, String> payInfo = new LinkedHashMap<>();
                payInfo.put("appId", String.valueOf(c.get("sub_appid")));
                payInfo.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                payInfo.put("nonceStr", nonce);
                payInfo.put("package", "prepay_id=wx" + m.tradeNo);
                payInfo.put("signType", "RSA");
                payInfo.put("paySign", Rsa.sign(payInfo, privateKey));
                return map("out_trade_no", m.outTradeNo, "prepay_id", "wx" + m.tradeNo, "pay_info", payInfo, "pay_url", payUrl(m));
            case "valratix.liquidation.alipay.trade.query":
                return query(req(c, "out_trade_no"));
            default:
                throw new Refused("40004", "不支持的接口：" + method);
        }
    }

    private Order create(Map<String, Object> c, boolean wx, String tradeType, String amountKey) throws Refused {
        Order o = new Order();
        o.outTradeNo = req(c, "out_trade_no");
        o.total = new BigDecimal(req(c, amountKey)).setScale(2, RoundingMode.HALF_UP);
        if (o.total.signum() <= 0) {
            throw new Refused("40004", amountKey + " 须大于 0");
        }
        o.wx = wx ? "wx" : null;
        o.tradeType = tradeType;
        o.tradeNo = (wx ? "4200" : "2026") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq.incrementAndGet();
        o.notifyUrl = (String) c.get("notify_url");
        if (orders.putIfAbsent(o.outTradeNo, o) != null) {
            throw new Refused("ORDER_EXISTS", "商户订单号重复：" + o.outTradeNo);
        }
        return o;
    }

    private Map<String, Object> scanPay(Map<String, Object> c, boolean wx, String amountKey) throws Refused {
        String authCode = req(c, "auth_code");
        if (!authCode.matches("\\d{16,24}")) {
            throw new Refused("AUTH_CODE_INVALID", "付款码无效");
        }
        Order o = create(c, wx, "MICROPAY", amountKey);
        o.openid = wx ? "o" + Integer.toHexString(authCode.hashCode()) : null;
        if (o.total.compareTo(PASSWORD_FREE_LIMIT) > 0) {
            o.state = "PAYING";
            timer.schedule(() -> paid(o, true), confirmMs, TimeUnit.MILLISECONDS);
            throw new Refused("100", "用户支付中，需要输入密码");
        }
        paid(o, false);
        return wx ? query(o.outTradeNo)
                : map("trade_no", o.tradeNo, "out_trade_no", o.outTradeNo, "total_amount", o.total.toPlainString(),
                "buyer_pay_amount", o.total.toPlainString(), "gmtPayment", o.paidAt);
    }

    private Map<String, Object> query(String outTradeNo) throws Refused {
        Order o = orders.get(outTradeNo);
        if (o == null) {
            throw new Refused("ORDER_NOT_EXIST", "订单不存在");
        }
        boolean paid = "PAID".equals(o.state);
        if (o.wx == null) {
            return map("out_trade_no", o.outTradeNo, "trade_no", o.tradeNo, "trade_status", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY",
                    "total_amount", o.total.toPlainString(), "buyer_pay_amount", paid ? o.total.toPlainString() : "0.00",
                    "gmt_payment", paid ? time("yyyy-MM-dd HH:mm:ss", o.paidAt) : null);
        }
        String state = paid ? "SUCCESS" : "PAYING".equals(o.state) ? "USERPAYING" : "NOTPAY";
        BigDecimal fee = o.total.multiply(PAY_PLATFORM_RATE).setScale(2, RoundingMode.HALF_UP);
        return map("out_trade_no", o.outTradeNo, "trade_state", state, "trade_state_desc", paid ? "支付成功" : "等待支付",
                "trade_no", o.tradeNo, "trade_type", o.tradeType, "openid", o.openid, "is_subscribe", "N",
                "bank_type", paid ? "CFT" : null, "total_fee", o.total.toPlainString(), "cash_fee", paid ? o.total.toPlainString() : "0.00",
                "time_end", paid ? time("yyyyMMddHHmmss", o.paidAt) : null,
                "pay_platform_commission_rate", PAY_PLATFORM_RATE.toPlainString(), "pay_platform_commission_fee", fee.toPlainString(),
                "net_receipt_amount", o.total.subtract(fee).toPlainString());
    }

    private synchronized void paid(Order o, boolean notify) {
        if ("PAID".equals(o.state)) {
            return;
        }
        o.state = "PAID";
        o.paidAt = System.currentTimeMillis();
        if (notify && o.notifyUrl != null && !o.notifyUrl.isEmpty()) {
            timer.schedule(() -> notify(o, 1), 100, TimeUnit.MILLISECONDS);
        }
    }

    /** Posts the signed notification; tries again after 1, 2, 4, 8 s until it is taken. */
    private void notify(Order o, int attempt) {
        Map<String, String> n = new LinkedHashMap<>();
        n.put("out_trade_no", o.outTradeNo);
        if (o.wx != null) {
            n.put("transaction_id", o.tradeNo);
            n.put("total_fee", o.total.toPlainString());
            n.put("cash_fee", o.total.toPlainString());
            n.put("bank_type", "CFT");
            n.put("openid", o.openid == null ? "o" + Integer.toHexString(o.tradeNo.hashCode()) : o.openid);
            n.put("trade_type", o.tradeType);
            n.put("time_end", time("yyyyMMddHHmmss", o.paidAt));
        } else {
            n.put("trade_no", o.tradeNo);
            n.put("trade_status", "TRADE_SUCCESS");
            n.put("total_amount", o.total.toPlainString());
            n.put("buyer_pay_amount", o.total.toPlainString());
            n.put("gmt_payment", time("yyyy-MM-dd HH:mm:ss", o.paidAt));
        }
        n.put("sign", Rsa.sign(n, privateKey));
        String answer;
        try {
            answer = Http.postForm(o.notifyUrl, n);
        } catch (IOException e) {
            answer = e.toString();
        }
        synchronized (o.notifyAnswers) {
            o.notifyAnswers.add(answer);
        }
        boolean taken = "success".equalsIgnoreCase(answer.trim()) || answer.contains("<return_code><![CDATA[SUCCESS]]>");
        if (!taken && attempt < 5) {
            timer.schedule(() -> notify(o, attempt + 1), 1000L << (attempt - 1), TimeUnit.MILLISECONDS);
        }
    }

    private String payUrl(Order o) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay?out_trade_no=" + o.outTradeNo;
    }

    private static String req(Map<String, Object> c, String key) throws Refused {
        Object v = c.get(key);
        if (v == null || v.toString().trim().isEmpty()) {
            throw new Refused("40004", "缺少参数 " + key);
        }
        return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
    }

    private static String time(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
