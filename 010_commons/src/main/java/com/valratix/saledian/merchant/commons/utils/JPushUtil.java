/*
 * Sends JPush notifications and custom messages through the v3 push REST endpoint. sendJpush and
 * sendJpushM each build only the payload part and hand it to push. push adds the platform,
 * audience, options and Basic credentials chosen by platform, then POSTs the JSON. Any platform
 * value other than 2 is treated as Android. Failures during the send are logged rather than
 * thrown, and no result is returned.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.FubeiConstant;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 极光推送（REST API v3 /v3/push）。platform 1 为安卓，2 为苹果，各用自己的 appKey 与 masterSecret；
 * 服务地址取配置 jpush.url
 */
public class JPushUtil {
    private static final Logger logger = LoggerFactory.getLogger(JPushUtil.class);

    /**
     * 通知栏推送：按 registrationId 推送 alert，extras 随通知送达
     */
    public static void sendJpush(List<String> registrationIds, String alert, Map<String, String> extras, int platform) {
        JSONObject notification = new JSONObject();
        JSONObject detail = new JSONObject();
        detail.put("alert", alert);
        // A null extras becomes an empty object, so the field is always present.
        detail.put("extras", extras == null ? Collections.emptyMap() : extras);
        // Keyed by platform, for example {"ios":{"alert":...,"extras":{}}}, to match the platform
        // that push sets.
        notification.put(platform == 2 ? "ios" : "android", detail);
        push(registrationIds, "notification", notification, platform);
    }

    /**
     * 自定义消息：不进通知栏，由 App 自行处理，alert 为消息内容
     */
    public static void sendJpushM(List<String> registrationIds, String alert, Map<String, String> extras, int platform) {
        JSONObject message = new JSONObject();
        message.put("msg_content", alert);
        message.put("extras", extras == null ? Collections.emptyMap() : extras);
        push(registrationIds, "message", message, platform);
    }

    private static void push(List<String> registrationIds, String kind, JSONObject content, int platform) {
        JSONObject body = new JSONObject();
        body.put("platform", platform == 2 ? "ios" : "android");
        // Only the listed registration ids receive the push.
        body.put("audience", Collections.singletonMap("registration_id", registrationIds));
        body.put(kind, content);
        // apns_production is the inverse of the test flag, so test mode targets the APNs sandbox.
        body.put("options", Collections.singletonMap("apns_production", !FubeiConstant.JPUSH_TEST));
        String auth = platform == 2 ? FubeiConstant.IOS_APPKEY + ":" + FubeiConstant.IOS_MASTER_SECRET
                : FubeiConstant.ANDROID_APPKEY + ":" + FubeiConstant.ANDROID_MASTER_SECRET;
        HttpPost post = new HttpPost(ResourceUtil.getSystem("jpush.url") + "/v3/push");
        // Basic auth over appKey:masterSecret encoded as Base64.
        post.setHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        post.setEntity(new StringEntity(JSON.toJSONString(body), ContentType.APPLICATION_JSON));
        // Both the client and the response are closed; the response body is read only for the log
        // line.
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            logger.info("极光推送 request={} response={}", body, EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            logger.error("极光推送失败", e);
        }
    }
}
