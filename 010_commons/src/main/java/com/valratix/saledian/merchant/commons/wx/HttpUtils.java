package com.valratix.saledian.merchant.commons.wx;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 微信支付接口调用：以 UTF-8 提交 XML，返回响应体
 */
public class HttpUtils {

    public static String postXml(String url, String xml) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(xml, ContentType.create("text/xml", StandardCharsets.UTF_8)));
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return EntityUtils.toString(client.execute(post).getEntity(), StandardCharsets.UTF_8);
        }
    }
}
