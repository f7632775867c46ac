package com.valratix.saledian.member.common.utils;

import java.util.HashMap;

/**
 * 会员系统的时间戳工具，单位秒
 */
public class TimeUtil {

    /**
     * 今天的起止时间戳：firstTime 为 00:00:00，lastTime 为 23:59:59
     */
    public static HashMap<String, Integer> getTodayTimestamp() {
        return com.valratix.saledian.merchant.commons.utils.TimeUtil.getTodayTimestamps();
    }

    /**
     * 当前时间戳（10 位秒数），用作微信 APP 支付参数 timestamp
     */
    public static String getNowTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
