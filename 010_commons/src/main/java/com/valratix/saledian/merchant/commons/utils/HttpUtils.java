/*
 * Blocking GET and form POST helpers that return the body as UTF-8 text. sendAppHttpRequest turns
 * a map into pairs and calls sendPost, and sendGet goes through execute. Each call opens and
 * closes its own client with default settings. IO failures are rethrown as IllegalStateException,
 * naming the method and URL.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 调用
 */
public class HttpUtils {

    /**
     * 以 UTF-8 表单提交，返回响应体
     */
    public static String sendPost(String url, List<NameValuePair> params) {
        HttpPost post = new HttpPost(url);
        // The form is encoded as UTF-8 whatever the platform charset is.
        post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // Uses the client's default timeouts, not those of HttpUtil; the body is returned
            // whatever the status code.
            return EntityUtils.toString(client.execute(post).getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("POST " + url + " failed", e);
        }
    }

    /**
     * GET，返回响应体
     */
    public static String sendGet(String url) {
        return execute(new HttpGet(url));
    }

    /**
     * 以表单提交给会员端等应用，返回响应体
     */
    public static String sendAppHttpRequest(Map<String, String> params, String url) {
        List<NameValuePair> list = new ArrayList<>();
        // The map's iteration order decides the field order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return sendPost(url, list);
    }

    /**
     * Serves sendGet and works for any request type.
     */
    static String execute(HttpUriRequest request) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return EntityUtils.toString(client.execute(request).getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(request.getMethod() + " " + request.getURI() + " failed", e);
        }
    }
}
