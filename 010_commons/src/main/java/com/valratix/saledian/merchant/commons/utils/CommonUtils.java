package com.valratix.saledian.merchant.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 通用判断工具：空值与数字格式
 */
public class CommonUtils {

    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    private static final Pattern DOUBLE = Pattern.compile("^[-+]?(\\d+\\.\\d*|\\d*\\.\\d+)$");

    /**
     * null 或空串为空；不去除空白
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().isEmpty();
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    public static boolean isDouble(String str) {
        return str != null && DOUBLE.matcher(str).matches();
    }

    /**
     * 按格式显示以秒计的时间戳，如 getFormatTime(0, "yyyy-MM-dd") 在东八区为 1970-01-01
     */
    public static String getFormatTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }
}
