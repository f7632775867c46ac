package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PHP web back end's URLs that the merchant app calls (php.url in its settings).
 */
public class PhpBackEnd {

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        clubServiceOrderRoutes(server);
        server.start();
        System.out.println("PHP back end stand-in on 127.0.0.1:" + port);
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
