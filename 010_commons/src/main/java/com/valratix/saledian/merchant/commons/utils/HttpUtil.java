/*
 * Sends one URL-encoded form POST and returns the body as UTF-8 text. Every call shares a 5 s
 * connect timeout and a 30 s socket timeout.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 表单调用
 */
public class HttpUtil {

    private static final RequestConfig CONFIG = RequestConfig.custom().setConnectTimeout(5000).setSocketTimeout(30000).build();

    /**
     * 以 UTF-8 表单 POST，headers 可为 null，返回响应体
     */
    public static String post(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setConfig(CONFIG);
        if (headers != null) {
            headers.forEach(post::setHeader);
        }
        List<NameValuePair> pairs = new ArrayList<>();
        // params must not be null, unlike headers.
        params.forEach((k, v) -> pairs.add(new BasicNameValuePair(k, v)));
        post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
        // Each call opens a new client and closes it on return. IO errors propagate to the caller,
        // and the body is returned whatever the status code.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return EntityUtils.toString(client.execute(post).getEntity(), StandardCharsets.UTF_8);
        }
    }
}
