package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the WeChat official-account API that weixin-java-mp calls, and for the authorisation
 * page the user's WeChat opens. Unknown paths answer errcode 40066 (invalid url).
 * Web authorisation: GET /connect/oauth2/authorize?appid&amp;redirect_uri&amp;response_type=code&amp;scope&amp;state
 * stands for the user agreeing in WeChat (the user named by the parameter user, else "user"): it issues a
 * one-time code and redirects to redirect_uri?code=...&amp;state=...; GET /sns/oauth2/access_token?appid&amp;secret&amp;code
 * exchanges that code, once and for the same app, for the user's openid and an access token. The same
 * user gets the same openid from the same app.
 */
public class WxMp {

    /** code -> {appid, user, scope} */
    private final Map<String, String[]> oauthCodes = new ConcurrentHashMap<>();

    public WxMp start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("WeChat official-account stand-in on 127.0.0.1:" + port);
        return this;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Http.form(ex);
        if ("/connect/oauth2/authorize".equals(path)) {
            oauthAuthorize(ex, q);
        } else if ("/sns/oauth2/access_token".equals(path)) {
            Http.reply(ex, 200, "application/json", Json.write(oauthAccessToken(q)));
        } else {
            Http.reply(ex, 200, "application/json", Json.write(error(40066, "invalid url")));
        }
    }

    private void oauthAuthorize(HttpExchange ex, Map<String, String> q) throws IOException {
        String appid = q.get("appid"), redirect = q.get("redirect_uri");
        if (appid == null || appid.isEmpty() || redirect == null || !"code".equals(q.get("response_type"))) {
            Http.reply(ex, 400, "text/plain", "appid, redirect_uri and response_type=code are required");
            return;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        String user = q.get("user") == null ? "user" : q.get("user");
        oauthCodes.put(code, new String[]{appid, user, q.get("scope")});
        String state = q.get("state") == null ? "" : q.get("state");
        ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state=" + state);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private Map<String, Object> oauthAccessToken(Map<String, String> q) {
        if (q.get("secret") == null || q.get("secret").isEmpty()) {
            return error(40125, "invalid appsecret");
        }
        String[] grant = q.get("code") == null ? null : oauthCodes.remove(q.get("code"));
        if (grant == null || !grant[0].equals(q.get("appid")) || !"authorization_code".equals(q.get("grant_type"))) {
            return error(40029, "invalid code");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        r.put("expires_in", 7200);
        r.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        r.put("openid", openid(grant[0], grant[1]));
        r.put("scope", grant[2]);
        return r;
    }

    /** The user's id under the app: "o" and 27 hex digits of SHA-1(appid:user). */
    static String openid(String appid, String user) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((appid + ":" + user).getBytes(StandardCharsets.UTF_8));
            return "o" + String.format("%040x", new BigInteger(1, d)).substring(0, 27);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errcode", code);
        r.put("errmsg", msg);
        return r;
    }
}
