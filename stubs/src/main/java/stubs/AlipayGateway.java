/*
 * Unlike the real Alipay gateway, this keeps sub-merchants and trades only in memory maps, so all
 * of them are lost when the process stops.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the Alipay open platform gateway (POST /gateway.do) that alipay-sdk-java calls: checks the
 * app's RSA sign (sign_type RSA or RSA2, over every parameter but sign), runs the method on the
 * sub-merchants and trades it was sent, kept in memory, and answers {"<method>_response": {...}, "sign"}
 * signed with its own key, in the charset the request names. Methods: alipay.boss.prod.submerchant.create and .query, alipay.trade.precreate,
 * .pay, .create, .query and .refund. A trade belongs to the sub-merchant named in its sub_merchant, which
 * must exist; a refund must name that sub-merchant too. Bar-code payments up to 1000.00 are paid at once,
 * larger ones wait for the buyer (10003) and are paid by the next query; a precreated code is paid when
 * the buyer opens its qr_code URL (GET /pay?out_trade_no=...).
 */
public class AlipayGateway {

    private final String appId = Rsa.KEYS.getProperty("alipay.app.id");
    private final String appPublicKey = Rsa.KEYS.getProperty("alipay.app.public.key");
    private final String privateKey = Rsa.KEYS.getProperty("alipay.gateway.private.key");
    private final Map<String, Map<String, Object>> subMerchants = new ConcurrentHashMap<>();
    private final Map<String, Trade> trades = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);
    private int port;

    static class Trade {
        String outTradeNo, tradeNo, subMerchant, buyerId, status = "WAIT_BUYER_PAY", gmtPayment;
        boolean barCode;
        BigDecimal total, refunded = BigDecimal.ZERO;
    }

    static class Refused extends Exception {
        final String code, subCode;

        Refused(String code, String subCode, String msg) {
            super(msg);
            this.code = code;
            this.subCode = subCode;
        }
    }

    public AlipayGateway start(int port) throws IOException {
        this.port = port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gateway.do", this::gateway);
        server.createContext("/pay", ex -> {
            Trade t = trades.get(String.valueOf(Http.form(ex).get("out_trade_no")));
            boolean ok = t != null && "WAIT_BUYER_PAY".equals(t.status);
            if (ok) {
                paid(t);
            }
            Http.reply(ex, ok ? 200 : 404, "text/plain", ok ? "paid" : "no trade waiting for payment");
        });
        server.start();
        System.out.println("Alipay gateway stand-in on 127.0.0.1:" + port);
        return this;
    }

    private void gateway(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex);
        Charset charset = Charset.forName(p.getOrDefault("charset", "UTF-8"));
        String method = String.valueOf(p.get("method"));
        String alg = "RSA2".equals(p.get("sign_type")) ? "SHA256withRSA" : "SHA1withRSA";
        Map<String, Object> r = new LinkedHashMap<>();
        try {
            if (!appId.equals(p.get("app_id"))) {
                throw new Refused("40002", "isv.invalid-app-id", "无效的AppID参数");
            }
            if (!verify(content(p).getBytes(charset), p.get("sign"), alg)) {
                throw new Refused("40002", "isv.invalid-signature", "验签出错");
            }
            r.put("code", "10000");
            r.put("msg", "Success");
            r.putAll(call(method, Json.object(p.get("biz_content"))));
        } catch (Refused e) {
            r.put("code", e.code);
            r.put("msg", "40002".equals(e.code) ? "Invalid Arguments" : "Business Failed");
            r.put("sub_code", e.subCode);
            r.put("sub_msg", e.getMessage());
        } catch (RuntimeException e) {
            r.put("code", "40002");
            r.put("msg", "Invalid Arguments");
            r.put("sub_code", "isv.invalid-parameter");
            r.put("sub_msg", "biz_content 不正确：" + e);
        }
        String node = Json.write(r);
        String body = "{\"" + method.replace('.', '_') + "_response\":" + node + ",\"sign\":\"" + sign(node.getBytes(charset), alg) + "\"}";
        Http.reply(ex, 200, "application/json", body);
    }

    private synchronized Map<String, Object> call(String method, Map<String, Object> c) throws Refused {
        switch (method) {
            case "alipay.boss.prod.submerchant.create":
                for (String k : new String[]{"external_id", "name", "alias_name", "service_phone", "category_id", "source"}) {
                    req(c, k);
                }
                for (Map<String, Object> m : subMerchants.values()) {
                    if (c.get("external_id").equals(m.get("external_id"))) {
                        throw new Refused("40004", "EXTERNAL_ID_EXISTS", "外部商户编号已存在");
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>(c);
                m.put("sub_merchant_id", "2088" + seq.incrementAndGet());
                subMerchants.put((String) m.get("sub_merchant_id"), m);
                return map("sub_merchant_id", m.get("sub_merchant_id"));
            case "alipay.boss.prod.submerchant.query":
                for (Map<String, Object> s : subMerchants.values()) {
                    if (s.get("sub_merchant_id").equals(c.get("sub_merchant_id")) || s.get("external_id").equals(c.get("external_id"))) {
                        return s;
                    }
                }
                throw new Refused("40004", "SUB_MERCHANT_NOT_EXIST", "子商户不存在");
            case "alipay.trade.precreate":
                Trade pre = create(c);
                return map("out_trade_no", pre.outTradeNo, "qr_code", "http://127.0.0.1:" + port + "/pay?out_trade_no=" + pre.outTradeNo);
            case "alipay.trade.pay":
                if (!req(c, "auth_code").matches("\\d{16,24}")) {
                    throw new Refused("40004", "ACQ.PAYMENT_AUTH_CODE_INVALID", "支付失败，获取顾客账户信息失败");
                }
                req(c, "scene");
                Trade t = create(c);
                // The buyer id is derived from the auth code's hash, so the same code always gives
                // the same buyer, instead of the real buyer account Alipay reports.
                t.buyerId = "2088" + Math.abs(c.get("auth_code").hashCode());
                t.barCode = true;
                // A fixed amount picks the waiting case here: 1000.00 is paid at once and 1000.01
                // gets 10003. Alipay returns 10003 when the buyer must confirm the payment, which
                // it decides per buyer, not by one fixed amount.
                if (t.total.compareTo(new BigDecimal("1000.00")) > 0) {
                    Map<String, Object> waiting = trade(t);
                    waiting.put("code", "10003");
                    waiting.put("msg", "order success pay inprocess");
                    return waiting;
                }
                paid(t);
                return trade(t);
            case "alipay.trade.create":
                req(c, "buyer_id");
                Trade created = create(c);
                created.buyerId = (String) c.get("buyer_id");
                return map("out_trade_no", created.outTradeNo, "trade_no", created.tradeNo);
            case "alipay.trade.query":
                Trade q = find(c);
                // Querying a waiting bar-code trade marks it paid here, while Alipay's
                // alipay.trade.query only reports the status. Precreated and created trades stay
                // WAIT_BUYER_PAY on query.
                if ("WAIT_BUYER_PAY".equals(q.status) && q.barCode) {
                    paid(q);
                }
                return trade(q);
            case "alipay.trade.refund":
                Trade rt = find(c);
                BigDecimal amount = new BigDecimal(req(c, "refund_amount"));
                Object sub = c.get("sub_merchant") instanceof Map ? ((Map<?, ?>) c.get("sub_merchant")).get("merchant_id") : null;
                if (!rt.subMerchant.equals(sub)) {
                    throw new Refused("40004", "ACQ.SUB_MERCHANT_INVALID", "交易不属于所传的二级商户");
                }
                if (!"TRADE_SUCCESS".equals(rt.status)) {
                    throw new Refused("40004", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                if (amount.signum() <= 0 || rt.refunded.add(amount).compareTo(rt.total) > 0) {
                    throw new Refused("40004", "ACQ.REFUND_AMT_NOT_EQUAL_TOTAL", "退款金额超限");
                }
                rt.refunded = rt.refunded.add(amount);
                return map("trade_no", rt.tradeNo, "out_trade_no", rt.outTradeNo, "fund_change", "Y",
                        "refund_fee", rt.refunded.toPlainString(), "gmt_refund_pay", now());
            default:
                throw new Refused("40004", "isv.invalid-method", "不存在的方法名：" + method);
        }
    }

    private Trade create(Map<String, Object> c) throws Refused {
        Trade t = new Trade();
        t.outTradeNo = req(c, "out_trade_no");
        t.total = new BigDecimal(req(c, "total_amount")).setScale(2, BigDecimal.ROUND_HALF_UP);
        req(c, "subject");
        Object sub = c.get("sub_merchant") instanceof Map ? ((Map<?, ?>) c.get("sub_merchant")).get("merchant_id") : null;
        if (sub == null || !subMerchants.containsKey(sub.toString())) {
            throw new Refused("40004", "ACQ.SUB_MERCHANT_INVALID", "二级商户不存在");
        }
        if (t.total.signum() <= 0) {
            throw new Refused("40004", "ACQ.TOTAL_FEE_EXCEED", "订单金额不合法");
        }
        if (trades.containsKey(t.outTradeNo)) {
            throw new Refused("40004", "ACQ.TRADE_HAS_SUCCESS", "交易号已存在");
        }
        t.subMerchant = sub.toString();
        t.tradeNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "2100" + seq.incrementAndGet();
        trades.put(t.outTradeNo, t);
        return t;
    }

    private Trade find(Map<String, Object> c) throws Refused {
        for (Trade t : trades.values()) {
            if (t.outTradeNo.equals(c.get("out_trade_no")) || t.tradeNo.equals(c.get("trade_no"))) {
                return t;
            }
        }
        throw new Refused("40004", "ACQ.TRADE_NOT_EXIST", "交易不存在");
    }

    private void paid(Trade t) {
        t.status = "TRADE_SUCCESS";
        t.gmtPayment = now();
    }

    private static Map<String, Object> trade(Trade t) {
        boolean paid = "TRADE_SUCCESS".equals(t.status);
        return map("trade_no", t.tradeNo, "out_trade_no", t.outTradeNo, "trade_status", t.status, "buyer_user_id", t.buyerId,
                "total_amount", t.total.toPlainString(), "receipt_amount", paid ? t.total.toPlainString() : "0.00",
                "buyer_pay_amount", paid ? t.total.toPlainString() : "0.00", "gmt_payment", t.gmtPayment);
    }

    /** Every parameter but sign, non-empty, sorted by name, as k=v joined by &amp;. */
    private static String content(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** Query and form body, decoded in the charset the request names (UTF-8 when it names none). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        String raw = (query == null ? "" : query) + "&" + body;
        String charset = "UTF-8";
        for (String pair : raw.split("&")) {
            if (pair.startsWith("charset=")) {
                charset = URLDecoder.decode(pair.substring(8), "UTF-8");
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
        return params;
    }

    private boolean verify(byte[] content, String sign, String alg) {
        try {
            Signature s = Signature.getInstance(alg);
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(appPublicKey))));
            s.update(content);
            return sign != null && s.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private String sign(byte[] content, String alg) {
        try {
            Signature s = Signature.getInstance(alg);
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            s.update(content);
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String req(Map<String, Object> c, String key) throws Refused {
        Object v = c.get(key);
        if (v == null || v.toString().trim().isEmpty()) {
            throw new Refused("40002", "isv.missing-parameter", "缺少参数 " + key);
        }
        return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }
}
