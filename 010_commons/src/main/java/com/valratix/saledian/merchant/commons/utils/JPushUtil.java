package com.valratix.saledian.merchant.commons.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.FubeiConstant;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 极光推送（v3 push 接口），按注册 ID 推送通知；平台 1 安卓，2 苹果。推送失败只记日志
 */
public class JPushUtil {

    private static final Logger logger = LoggerFactory.getLogger(JPushUtil.class);

    private static final String PUSH_URL = ResourceUtil.getSystem("jpush.url") + "/v3/push";

    public void sendJpushM(List<String> registrationIds, String alert, Map<String, String> extras, int platform) {
        push(registrationIds, alert, extras, platform);
    }

    public void sendJpush(List<String> registrationIds, String alert, Map<String, String> extras, byte platform) {
        push(registrationIds, alert, extras, platform);
    }

    static void push(List<String> registrationIds, String alert, Map<String, String> extras, int platform) {
        boolean ios = platform == 2;
        JSONObject note = new JSONObject();
        note.put("alert", alert);
        note.put("extras", extras == null ? new HashMap<String, String>() : extras);
        if (ios) {
            note.put("sound", "default");
        }
        JSONObject body = new JSONObject();
        body.put("platform", ios ? "ios" : "android");
        body.put("audience", JSON.parseObject("{}").fluentPut("registration_id", registrationIds));
        body.put("notification", new JSONObject().fluentPut("alert", alert).fluentPut(ios ? "ios" : "android", note));
        body.put("options", new JSONObject().fluentPut("apns_production", !FubeiConstant.JPUSH_TEST));
        String auth = ios ? FubeiConstant.IOS_APPKEY + ":" + FubeiConstant.IOS_MASTER_SECRET
                : FubeiConstant.ANDROID_APPKEY + ":" + FubeiConstant.ANDROID_MASTER_SECRET;
        HttpPost post = new HttpPost(PUSH_URL);
        post.addHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        post.setEntity(new StringEntity(body.toJSONString(), ContentType.APPLICATION_JSON));
        try {
            logger.info("jpush {} -> {}", body.toJSONString(), HttpUtils.execute(post));
        } catch (RuntimeException e) {
            logger.error("jpush failed: {}", body.toJSONString(), e);
        }
    }
}
