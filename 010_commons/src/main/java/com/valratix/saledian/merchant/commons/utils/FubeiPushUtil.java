/*
 * Instance wrapper that passes a notification push straight to JPushUtil.sendJpush.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.util.List;
import java.util.Map;

/**
 * 退款等消息的极光推送；平台 1 安卓，2 苹果
 */
public class FubeiPushUtil {

    public void sendJpush(List<String> registrationIds, String alert, Map<String, String> extras, int platform) {
        JPushUtil.sendJpush(registrationIds, alert, extras, platform);
    }
}
