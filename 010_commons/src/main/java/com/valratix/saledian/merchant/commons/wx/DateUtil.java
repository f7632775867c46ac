/*
 * Formats a date with a new SimpleDateFormat on each call, in the JVM default time zone.
 */
package com.valratix.saledian.merchant.commons.wx;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微信支付用日期格式化
 */
public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
