package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the WeChat official-account API (https://api.weixin.qq.com). Its port is an HTTP proxy: a
 * CONNECT (what weixin-java-mp sends when its config storage names this proxy) gets a tunnel to the routes
 * served over TLS with the certificate of api.weixin.qq.com in wxmp.p12 (password wxmp-stub; the caller's
 * JVM trusts that file); any other request gets the same routes over plain HTTP.
 * GET /cgi-bin/token (grant_type client_credential, appid, secret) hands out an access token for the app id,
 * whose secret is the one it first came with. Routes that need a token answer 40001 for one not handed out.
 * Errors are answered as WeChat does, {"errcode":...,"errmsg":...}.
 */
public class WxMp {
    private static final String PASSWORD = "wxmp-stub";

    /** access token to app id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** app id to secret */
    private final Map<String, String> secrets = new ConcurrentHashMap<>();

    public void start(int port) throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/cgi-bin/token", this::token);
            customMessageRoutes(s);
            s.start();
        }
        ServerSocket front = new ServerSocket(port, 50, lo);
        daemon(() -> {
            while (true) {
                Socket client = front.accept();
                daemon(() -> forward(client, http.getAddress().getPort(), https.getAddress().getPort()));
            }
        });
        System.out.println("WeChat official-account stand-in (proxy) on 127.0.0.1:" + port);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = WxMp.class.getResourceAsStream("/wxmp.p12")) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // the connection ended
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Reads the request head; CONNECT is tunnelled to the TLS side, anything else handed to the plain side. */
    private void forward(Socket client, int httpPort, int httpsPort) throws IOException {
        InputStream in = client.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                client.close();
                return;
            }
            head.write(b);
        }
        boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
        Socket up = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort);
        if (connect) {
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            up.getOutputStream().write(head.toByteArray());
        }
        daemon(() -> pipe(up.getInputStream(), client.getOutputStream(), client));
        pipe(in, up.getOutputStream(), up);
    }

    private static void pipe(InputStream from, OutputStream to, Socket close) throws IOException {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.write(buf, 0, n);
                to.flush();
            }
        } finally {
            close.close();
        }
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.form(ex);
        String appid = q.getOrDefault("appid", ""), secret = q.getOrDefault("secret", "");
        if (!"client_credential".equals(q.get("grant_type"))) {
            error(ex, 40002, "invalid grant_type");
        } else if (appid.isEmpty() || secret.isEmpty()) {
            error(ex, appid.isEmpty() ? 41002 : 41004, appid.isEmpty() ? "appid missing" : "appsecret missing");
        } else if (!secret.equals(secrets.computeIfAbsent(appid, k -> secret))) {
            error(ex, 40125, "invalid appsecret");
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, appid);
            JPush.reply(ex, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
        }
    }

    /** The app id the request's access_token was handed out for, or null. */
    private String appOf(HttpExchange ex) {
        String query = ex.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("access_token=")) {
                return tokens.get(pair.substring(13));
            }
        }
        return null;
    }

    private static void error(HttpExchange ex, int code, String msg) throws IOException {
        JPush.reply(ex, 200, "{\"errcode\":" + code + ",\"errmsg\":\"" + msg + "\"}");
    }

    // ---- custom messages (the merchant app's member-service notices)

    /** Each custom message received: the app id, a tab, the JSON body. */
    public final List<String> customMessages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * POST /cgi-bin/message/custom/send?access_token=...: a message with touser and msgtype (text, news, ...)
     * carrying the part its msgtype names is recorded (printed too) and answered ok. GET lists the recorded
     * messages, one per line.
     */
    private void customMessageRoutes(HttpServer s) {
        s.createContext("/cgi-bin/message/custom/send", ex -> {
            if ("GET".equals(ex.getRequestMethod())) {
                JPush.reply(ex, 200, String.join("\n", new ArrayList<String>(customMessages)));
                return;
            }
            String appid = appOf(ex);
            String body = new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, Object> msg = body.trim().startsWith("{") ? Json.object(body) : Collections.<String, Object>emptyMap();
            Object type = msg.get("msgtype");
            if (appid == null) {
                error(ex, 40001, "invalid credential, access_token is invalid or not latest");
            } else if (msg.get("touser") == null || "".equals(msg.get("touser"))) {
                error(ex, 40003, "invalid openid");
            } else if (type == null || !msg.containsKey(type.toString())) {
                error(ex, 40008, "invalid message type");
            } else {
                customMessages.add(appid + "\t" + body);
                System.out.println("WeChat custom message " + appid + ": " + body);
                error(ex, 0, "ok");
            }
        });
    }
}
