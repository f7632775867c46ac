/*
 * Null and empty checks for objects, collections and maps, regex tests for integer and decimal
 * strings, a numeric version comparison and time formatting from seconds. The Object overload of
 * isEmpty works through toString. Java picks the Collection or Map overload whenever the static
 * type allows it.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用判断工具：空值与数字格式
 */
public class CommonUtils {

    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    /**
     * Needs a dot with digits on at least one side: 1.5, 1. and .5 match, while 15 and a lone dot
     * do not.
     */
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
     * 版本号按点分段、逐段按数字比较："10.0" 高于 "3.7"，缺少的段按 0 计
     */
    public static int compareVersion(String a, String b) {
        // Neither argument may be null. Example: comparing 1.2.3 with 1.10 finds 1 equal to 1,
        // then 2 less than 10, and returns a negative value.
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Keeps a segment's leading digits: 3rc1 gives 3, and rc or a missing segment gives 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*$", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 集合、Map 为 null 或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * 时间戳（秒）按格式输出
     */
    public static String getFormatTime(long seconds, String pattern) {
        // The pattern is applied in the JVM default time zone.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
