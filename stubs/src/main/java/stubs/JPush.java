package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the JPush REST API v3: POST /v3/push with HTTP Basic auth (appKey:masterSecret) and a
 * JSON body naming platform, audience and a notification and/or message. It records each push it
 * is sent (app key and JSON body, in {@link #pushes}, printed too) and answers {"sendno","msg_id"}
 * as JPush does; a request without auth, audience or content is refused with JPush's error shape.
 * GET /v3/push lists the recorded pushes, one JSON body per line.
 */
public class JPush {
    private static final Pattern SENDNO = Pattern.compile("\"sendno\"\\s*:\\s*\"?(\\d+)");

    /** Each push received: the app key, a tab, the JSON body. */
    public final List<String> pushes = Collections.synchronizedList(new ArrayList<String>());

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/v3/push", this::serve);
        server.start();
        System.out.println("JPush stand-in on 127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            reply(ex, 200, String.join("\n", new ArrayList<String>(pushes)));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String body = new String(BankFrontEnd.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (auth == null || !auth.startsWith("Basic ")) {
            reply(ex, 401, "{\"error\":{\"code\":1004,\"message\":\"Authen failed\"}}");
            return;
        }
        if (!body.contains("\"platform\"") || !body.contains("\"audience\"")
                || !(body.contains("\"notification\"") || body.contains("\"message\""))) {
            reply(ex, 400, "{\"error\":{\"code\":1003,\"message\":\"platform, audience and notification or message are required\"}}");
            return;
        }
        String appKey = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":")[0];
        int msgId;
        synchronized (pushes) {
            pushes.add(appKey + "\t" + body);
            msgId = pushes.size();
        }
        System.out.println("JPush " + appKey + ": " + body);
        Matcher m = SENDNO.matcher(body);
        reply(ex, 200, "{\"sendno\":\"" + (m.find() ? m.group(1) : "0") + "\",\"msg_id\":\"" + (20000000000L + msgId) + "\"}");
    }

    static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
