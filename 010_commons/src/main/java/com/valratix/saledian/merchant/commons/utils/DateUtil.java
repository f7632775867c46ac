/*
 * Date helpers built on Calendar, SimpleDateFormat and Joda DateTime, all in the JVM default time
 * zone. They give start-of-day and current timestamps in seconds, a compact yyyyMMddHHmmss string,
 * HH:mm times and a weekday number from 1 to 7. The relative date text is delegated to TimeUtil.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * 日期工具：秒级时间戳、订单号时间前缀、列表里的日期显示
 */
public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 当天 0 点的时间戳（秒）
     */
    public static long getBeginOfDay(Date date) {
        // Fields below the day are zeroed, so 15:30 on a date becomes local midnight of that same
        // date.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }
    /**
     * 当前时间戳，单位秒
     */
    public static int getNow() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间 yyyyMMddHHmmss，用作订单号前缀
     */
    public static String getNowTime() {
        return DateTime.now().toString("yyyyMMddHHmmss");
    }

    /**
     * 今天 HH:mm、昨天 HH:mm，更早的为 MM-dd
     */
    public static String getPerfactDateStr(long millis) {
        return TimeUtil.getPerfactDateStr(millis);
    }

    /**
     * 当天内的时刻 HH:mm
     */
    public static String getMinuteAndSeconds(long millis) {
        return new DateTime(millis).toString("HH:mm");
    }

    /**
     * 今天是星期几：周一为 "1" ... 周日为 "7"
     */
    public static String getWeekOfDate() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7, so Sunday maps to 7 and Monday, which is
        // 2, maps to 1.
        return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
    }
}
