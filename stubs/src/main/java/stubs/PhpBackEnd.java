package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the PHP back end's URLs that the merchant app calls (php.url in its settings).
 * Refund: GET /Wap/Refund/refund?order_sn=..&type=3|4&access_token=..&refund_fee=..&apb_nonce=..&sign=.., signed as
 * the merchant app signs it (MD5 of the lower-cased non-empty name=value pairs in name order, then apb_nonce and
 * "&source=http://life.shop.example"). It refunds an order once, for the fee it is sent, and answers
 * {"errorcode":0,...}; a bad sign, a missing order, a fee not above 0, an unknown type or a second refund of the
 * order get a non-zero errorcode. GET /Wap/Refund/list lists the refunds made, "order_sn fee type" a line.
 */
public class PhpBackEnd {

    /** Refunds made: order_sn to "refund_fee type". */
    public final Map<String, String> refunds = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        refundRoutes(server);
        clubServiceOrderRoutes(server);
        server.start();
        System.out.println("PHP back end stand-in on 127.0.0.1:" + port);
    }

    void refundRoutes(HttpServer server) {
        server.createContext("/Wap/Refund/refund", this::refund);
        server.createContext("/Wap/Refund/list", ex -> {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new ArrayList<>(refunds.entrySet())) {
                sb.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
            }
            Http.reply(ex, 200, "text/plain", sb.toString());
        });
    }

    private void refund(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.form(ex);
        String orderSn = p.get("order_sn");
        String fee = p.get("refund_fee");
        int code;
        String msg;
        if (!refundSign(p).equals(p.get("sign"))) {
            code = 1;
            msg = "签名错误";
        } else if (orderSn == null || orderSn.isEmpty() || fee == null || !fee.matches("\\d+(\\.\\d{1,2})?")
                || new BigDecimal(fee).signum() <= 0) {
            code = 2;
            msg = "订单号或退款金额无效";
        } else if (!"3".equals(p.get("type")) && !"4".equals(p.get("type"))) {
            code = 3;
            msg = "未知的支付方式";
        } else if (refunds.putIfAbsent(orderSn, fee + " " + p.get("type")) != null) {
            code = 4;
            msg = "该订单已退款";
        } else {
            code = 0;
            msg = "退款成功";
        }
        System.out.println("PHP refund " + orderSn + " " + fee + ": " + code);
        Http.reply(ex, 200, "application/json", "{\"errorcode\":" + code + ",\"msg\":\"" + msg + "\",\"order_sn\":\"" + orderSn
                + "\",\"refund_fee\":\"" + fee + "\"}");
    }

    static String refundSign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(lower(p)).entrySet()) {
            if (!"apb_nonce".equals(e.getKey()) && !"sign".equals(e.getKey()) && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append(p.get("apb_nonce")).append("&source=http://life.shop.example");
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> lower(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>();
        p.forEach((k, v) -> m.put(k.toLowerCase(), v));
        return m;
    }

    // ---- member-service orders written off (the back end tells the member)

    /** The order numbers reported written off, in the order they came. */
    public final List<String> writtenOff = Collections.synchronizedList(new ArrayList<String>());

    /**
     * GET /Wap/Wap/sendClubServiceOrder/ordersn/{sn}: records the order written off and answers
     * {"status":1,"ordersn":sn}; an order reported before gets {"status":0,...}. Without an order number it
     * lists the recorded ones, one per line.
     */
    private void clubServiceOrderRoutes(HttpServer server) {
        server.createContext("/Wap/Wap/sendClubServiceOrder", ex -> {
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("/ordersn/");
            if (at < 0) {
                JPush.reply(ex, 200, String.join("\n", new ArrayList<String>(writtenOff)));
                return;
            }
            String sn = path.substring(at + 9);
            boolean first;
            synchronized (writtenOff) {
                first = !writtenOff.contains(sn);
                if (first) {
                    writtenOff.add(sn);
                }
            }
            System.out.println("PHP back end: member-service order written off " + sn + (first ? "" : " (again)"));
            JPush.reply(ex, 200, "{\"status\":" + (first ? 1 : 0) + ",\"ordersn\":\"" + sn + "\"}");
        });
    }
}
