/*
 * Checks for an http or https URL: a host of word characters, dots or dashes, a port of up to five
 * digits, and a path without spaces.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    private static final Pattern URL = Pattern.compile("^https?://[\\w.-]+(:\\d{1,5})?(/\\S*)?$");

    /**
     * 是否为 http/https 地址
     */
    public static boolean checkURL(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
