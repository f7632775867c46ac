/*
 * Lowercases only the first character; null, empty or already-lowercase strings come back
 * unchanged.
 */
package com.valratix.saledian.merchant.commons.utils;

/**
 * 字符串首字母转换
 */
public class PingYinUtil {

    /**
     * 首字母转小写，如 OrderService 变为 orderService
     */
    public static String toLowerCaseFirstOne(String s) {
        if (s == null || s.isEmpty() || Character.isLowerCase(s.charAt(0))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
