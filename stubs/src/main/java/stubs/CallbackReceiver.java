package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the servers that take the openapi app's pay-success callbacks: the open-platform
 * merchants' callback URLs and the Java and PHP platforms' callback URLs. A POST on any path is kept
 * (path and form) and answered "success"; GET /received?path=... lists what came in on that path.
 */
public class CallbackReceiver {

    private final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public CallbackReceiver start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            Map<String, String> form = Http.form(ex);
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("path", ex.getRequestURI().getPath());
                r.put("form", form);
                received.add(r);
                Http.reply(ex, 200, "text/plain", "success");
            } else {
                Http.reply(ex, 200, "application/json", Json.write(received(form.get("path"))));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    /** The forms posted on the path (all, when path is null), oldest first. */
    public List<Map<String, Object>> received(String path) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : received) {
            if (path == null || path.equals(r.get("path"))) {
                list.add(r);
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
    }
}
