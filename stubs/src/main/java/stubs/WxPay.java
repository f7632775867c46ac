package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the WeChat pay API v2 (XML over HTTP, MD5 sign with the merchant's API key):
 * POST /pay/unifiedorder and POST /pay/orderquery. It knows the API key of each merchant number it
 * was given, checks each request's sign and required fields, keeps the unified orders in memory and
 * answers in signed XML. The payer pays at once: an order is SUCCESS from its first query on, with
 * a transaction id and the order's total fee. Service-provider fields (sub_appid, sub_mch_id) are
 * echoed back. POST /tools/authcodetoopenid tells whose payment code an auth_code is: GET
 * /tools/paycode?appid=...&openid=... stands for that user's WeChat showing a payment code (the reply is
 * the code); the answer carries sub_openid when the request names that appid as sub_appid, openid
 * when it names it as appid.
 */
public class WxPay {
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);

    /** Every merchant number made known in this JVM, with its API key, as WeChat pay knows all merchants. */
    private static final Map<String, String> keys = new java.util.concurrent.ConcurrentHashMap<String, String>();
    private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
    private int seq;
    /** payment code -> {appid, openid} of the user who showed it */
    private final Map<String, String[]> payCodes = new HashMap<String, String[]>();

    /** @param mchKeys merchant numbers with their API keys, "mch_id:key,mch_id:key" */
    public WxPay(String mchKeys) {
        for (String pair : mchKeys.split(",")) {
            int i = pair.indexOf(':');
            keys.put(pair.substring(0, i), pair.substring(i + 1));
        }
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/pay/", this::serve);
        server.createContext("/tools/", this::tools);
        server.start();
        System.out.println("WeChat pay stand-in on 127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> req = parse(new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        Map<String, String> res = handle(ex.getRequestURI().getPath(), req);
        byte[] out = toXml(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized Map<String, String> handle(String path, Map<String, String> q) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        if (!path.endsWith("/unifiedorder") && !path.endsWith("/orderquery")) {
            return fail(r, "不支持的接口" + path);
        }
        if (!accept(q, r, path.endsWith("/unifiedorder")
                ? new String[]{"appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee", "spbill_create_ip", "notify_url", "trade_type"}
                : new String[]{"appid", "mch_id", "nonce_str", "sign", "out_trade_no"})) {
            return r;
        }
        String orderKey = q.get("mch_id") + "/" + q.get("sub_mch_id") + "/" + q.get("out_trade_no");
        Map<String, String> order = orders.get(orderKey);
        if (path.endsWith("/unifiedorder")) {
            if (order != null) {
                error(r, "OUT_TRADE_NO_USED", "商户订单号重复");
            } else {
                order = new HashMap<String, String>(q);
                order.put("prepay_id", "wx" + now("yyyyMMddHHmmss") + String.format("%016d", ++seq));
                orders.put(orderKey, order);
                r.put("result_code", "SUCCESS");
                r.put("trade_type", q.get("trade_type"));
                r.put("prepay_id", order.get("prepay_id"));
            }
        } else if (order == null) {
            error(r, "ORDERNOTEXIST", "此交易订单号不存在");
        } else {
            if (order.get("transaction_id") == null) {
                order.put("transaction_id", "42" + now("yyyyMMdd") + String.format("%018d", ++seq));
                order.put("time_end", now("yyyyMMddHHmmss"));
            }
            r.put("result_code", "SUCCESS");
            r.put("trade_state", "SUCCESS");
            r.put("trade_state_desc", "支付成功");
            for (String f : new String[]{"out_trade_no", "transaction_id", "total_fee", "fee_type", "trade_type", "time_end", "attach"}) {
                if (order.get(f) != null) {
                    r.put(f, order.get(f));
                }
            }
            r.put("cash_fee", order.get("total_fee"));
            r.put("bank_type", "CFT");
            r.put("openid", "o" + Integer.toHexString(order.get("out_trade_no").hashCode()));
        }
        r.put("sign", sign(r, keys.get(q.get("mch_id"))));
        return r;
    }

    private void tools(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().endsWith("/paycode")) {
            Map<String, String> q = Http.form(ex);
            String code = "13" + String.format("%016d", Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000000L));
            synchronized (this) {
                payCodes.put(code, new String[]{q.get("appid"), q.get("openid")});
            }
            Http.reply(ex, 200, "text/plain", code);
            return;
        }
        Map<String, String> res = authCodeToOpenId(parse(new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        Http.reply(ex, 200, "text/xml", toXml(res));
    }

    synchronized Map<String, String> authCodeToOpenId(Map<String, String> q) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        if (!accept(q, r, new String[]{"appid", "mch_id", "nonce_str", "sign", "auth_code"})) {
            return r;
        }
        String[] user = payCodes.get(q.get("auth_code"));
        if (user == null) {
            error(r, "AUTH_CODE_INVALID", "授权码检验错误");
        } else {
            r.put("result_code", "SUCCESS");
            r.put("openid", user[0].equals(q.get("appid")) ? user[1] : "o" + Integer.toHexString((q.get("appid") + user[1]).hashCode()));
            if (user[0].equals(q.get("sub_appid"))) {
                r.put("sub_openid", user[1]);
            }
        }
        r.put("sign", sign(r, keys.get(q.get("mch_id"))));
        return r;
    }

    /**
     * Checks the required fields, the merchant number and the sign. A refusal is written into r and false
     * returned; otherwise r starts the SUCCESS answer with the ids echoed back.
     */
    private boolean accept(Map<String, String> q, Map<String, String> r, String[] required) {
        String missing = missing(q, required);
        String key = keys.get(q.get("mch_id"));
        if (missing != null) {
            fail(r, "缺少参数" + missing);
        } else if (key == null) {
            fail(r, "商户号mch_id不存在");
        } else if (!sign(q, key).equals(q.get("sign"))) {
            fail(r, "签名错误");
        } else {
            r.put("return_code", "SUCCESS");
            r.put("return_msg", "OK");
            for (String f : new String[]{"appid", "mch_id", "sub_appid", "sub_mch_id"}) {
                if (q.get(f) != null) {
                    r.put(f, q.get(f));
                }
            }
            r.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            return true;
        }
        return false;
    }

    private static String missing(Map<String, String> q, String[] required) {
        for (String f : required) {
            if (q.get(f) == null || q.get(f).isEmpty()) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, String> fail(Map<String, String> r, String msg) {
        r.put("return_code", "FAIL");
        r.put("return_msg", msg);
        return r;
    }

    private static void error(Map<String, String> r, String code, String des) {
        r.put("result_code", "FAIL");
        r.put("err_code", code);
        r.put("err_code_des", des);
    }

    /** MD5 sign: non-empty fields but sign in ASCII order, "k=v&...&key=KEY", upper-case hex. */
    static String sign(Map<String, String> fields, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.append("key=").append(key).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parse(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = FIELD.matcher(xml);
        while (m.find()) {
            if (!"xml".equals(m.group(1))) {
                map.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
        }
        return map;
    }

    private static String toXml(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
