package com.valratix.saledian.merchant.commons.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 表单 POST，可带请求头
 */
public class HttpUtil {

    public static String post(String url, Map<String, String> headers, Map<String, String> form) throws IOException {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            headers.forEach(post::addHeader);
        }
        List<NameValuePair> params = new ArrayList<>();
        form.forEach((k, v) -> params.add(new BasicNameValuePair(k, v)));
        post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return EntityUtils.toString(client.execute(post).getEntity(), StandardCharsets.UTF_8);
        }
    }
}
