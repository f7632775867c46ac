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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the WeChat official-account API (https://api.weixin.qq.com), reached as the callers' HTTP proxy:
 * weixin-java-mp's config storage names this port as its proxy, the client tunnels (CONNECT) to
 * api.weixin.qq.com:443, and the tunnel is joined to an HTTPS server inside this stand-in whose certificate for
 * api.weixin.qq.com is wxmp.p12 (password wxmp-local); the caller's JVM trusts it with
 * -Djavax.net.ssl.trustStore=stubs/src/main/resources/wxmp.p12 -Djavax.net.ssl.trustStorePassword=wxmp-local.
 * Requests that open no tunnel reach the same routes in plain HTTP. It knows the secret of each app id it is
 * given, hands out access tokens (/cgi-bin/token) and takes the custom messages sent with one of them.
 */
public class WxMp {
    private final Map<String, String> secrets = new HashMap<String, String>();
    /** Access tokens handed out, with their app id. */
    private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());

    /** Each custom message received: the app id, a tab, the JSON body. */
    public final List<String> customMessages = Collections.synchronizedList(new ArrayList<String>());

    /** @param appSecrets official-account app ids with their secrets, "appid:secret,appid:secret" */
    public WxMp(String appSecrets) {
        for (String pair : appSecrets.split(",")) {
            int i = pair.indexOf(':');
            secrets.put(pair.substring(0, i), pair.substring(i + 1));
        }
    }

    public void start(int port) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket proxy = new ServerSocket(port, 50, loopback);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = WxMp.class.getResourceAsStream("/wxmp.p12")) {
            ks.load(in, "wxmp-local".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "wxmp-local".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/cgi-bin/token", this::token);
            customMessageRoutes(s);
            s.start();
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client, https.getAddress().getPort(), http.getAddress().getPort()));
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        System.out.println("WeChat official-account stand-in on 127.0.0.1:" + port);
    }

    /** A CONNECT is answered and joined to the HTTPS server; any other request goes to the plain one as it came. */
    private static void tunnel(Socket client, int httpsPort, int httpPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            try (Socket inner = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    inner.getOutputStream().write(head.toByteArray());
                }
                daemon(() -> copy(in, inner));
                copy(inner.getInputStream(), c);
            }
        } catch (IOException e) {
            // the caller went away
        }
    }

    private static void copy(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** GET /cgi-bin/token?grant_type=client_credential&amp;appid=&amp;secret= */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.form(ex);
        String secret = secrets.get(q.get("appid"));
        if (!"client_credential".equals(q.get("grant_type"))) {
            json(ex, error(40002, "invalid grant_type"));
        } else if (secret == null) {
            json(ex, error(40013, "invalid appid"));
        } else if (!secret.equals(q.get("secret"))) {
            json(ex, error(40001, "invalid credential, access_token is invalid or not latest"));
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, q.get("appid"));
            json(ex, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
        }
    }

    private void customMessageRoutes(HttpServer s) {
        s.createContext("/cgi-bin/message/custom/send", this::customSend);
    }

    /**
     * POST /cgi-bin/message/custom/send?access_token= with {touser, msgtype, text{content} | news{articles[]}};
     * GET lists the messages taken, one line each.
     */
    @SuppressWarnings("unchecked")
    private void customSend(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            Http.reply(ex, 200, "text/plain", String.join("\n", new ArrayList<String>(customMessages)));
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        String appId = query == null ? null : tokens.get(query.replaceFirst(".*access_token=([^&]*).*", "$1"));
        String body = new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, Object> m = Json.object(body);
        Object type = m.get("msgtype");
        Object content = m.get(type);
        if (appId == null) {
            json(ex, error(40001, "invalid credential, access_token is invalid or not latest"));
        } else if (m.get("touser") == null || m.get("touser").toString().isEmpty()) {
            json(ex, error(40003, "invalid openid"));
        } else if (!(content instanceof Map) || ("text".equals(type) ? ((Map<String, Object>) content).get("content") == null
                : "news".equals(type) && !(((Map<String, Object>) content).get("articles") instanceof List))) {
            json(ex, error(40008, "invalid message type"));
        } else {
            customMessages.add(appId + "\t" + body);
            System.out.println("WeChat custom message " + appId + ": " + body);
            json(ex, error(0, "ok"));
        }
    }

    private static String error(int code, String msg) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + msg + "\"}";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        Http.reply(ex, 200, "application/json", body);
    }
}
