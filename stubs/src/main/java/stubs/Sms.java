package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS sender that the member app's password recovery uses: POST /sms/send with
 * form fields mobile and content. It records the last message to each mobile in {@link #inbox}
 * (printed too) and answers {"code":0,"msg":"OK"}, or code 1 when a field is missing.
 * GET /sms/send?mobile=... shows the last message sent to that mobile.
 */
public class Sms {
    /** The last message sent to each mobile. */
    public final Map<String, String> inbox = new ConcurrentHashMap<String, String>();

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/sms/send", this::serve);
        server.start();
        System.out.println("SMS stand-in on 127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            String text = inbox.get(form(ex.getRequestURI().getRawQuery()).get("mobile"));
            JPush.reply(ex, text == null ? 404 : 200, text == null ? "" : text);
            return;
        }
        Map<String, String> f = form(new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String mobile = f.get("mobile");
        String content = f.get("content");
        if (mobile == null || mobile.isEmpty() || content == null || content.isEmpty()) {
            JPush.reply(ex, 200, "{\"code\":1,\"msg\":\"mobile and content are required\"}");
            return;
        }
        inbox.put(mobile, content);
        System.out.println("SMS to " + mobile + ": " + content);
        JPush.reply(ex, 200, "{\"code\":0,\"msg\":\"OK\"}");
    }

    static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null) {
            for (String kv : text.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
