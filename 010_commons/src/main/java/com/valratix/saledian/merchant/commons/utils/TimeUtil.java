/*
 * Converts between epoch seconds, epoch milliseconds and formatted strings, and computes day, week
 * and month ranges around the current time in the JVM's default time zone, mixing Joda-Time
 * DateTime and java.util.Calendar. Timestamps are in seconds except that getHH24DateStr and
 * getPerfactDateStr take milliseconds and getTimesByYearMonty and getBankMaintenanceEndTime return
 * them. Range maps differ in key names and in their end bound: some end at the next midnight,
 * exclusive, others at 23:59:59 of the last day, inclusive, so callers must check which they use.
 * The only shared state is the PrettyTime instance.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.ocpsoft.prettytime.PrettyTime;

public class TimeUtil {

    /**
     * Renders relative times with Chinese wording; used only by getHH24DateStr.
     */
    static PrettyTime prettyTime = new PrettyTime(Locale.SIMPLIFIED_CHINESE);

    /**
     * Takes epoch seconds, converts them to milliseconds and formats in the default zone as
     * yyyy-MM-dd HH:mm:ss.
     */
    public static final String getTimeStrByTime(long time) {
        return new DateTime(time * 1000).toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Compares against the current epoch second; a time equal to now is not yet expired.
     */
    public static final boolean isExpiredByTime(int endTime) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        if (nowSeconds > endTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检验时间是否有效
     *
     * @param startTime：开始时间
     * @param endTime：结束时间
     */
    public static final boolean checkTimeValid(long startTime, long endTime) {
        // Only endTime is compared with now, in seconds, so a range that has not started yet still
        // counts as valid, and an end equal to now is also valid.
        if (endTime < startTime) {
            return false;
        }

        long nowTime = getNowTime();

        if (endTime < nowTime) {
            return false;
        }

        return true;
    }

    /**
     * 根据timestamp 获取当天最后一秒的时间戳
     */
    public static long getLastTimestampByTimestamp(Integer time) {
        // The 1000L forces long arithmetic, since an int seconds value near the current epoch
        // times 1000 would overflow int; the result is 23:59:59 of the same local day, in seconds.
        return new DateTime(time * 1000L).hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue().getMillis() / 1000;
    }

    /**
     * 根据起止日期获取起始时间以及结束日期下一天的时间
     *
     * @param startTime 起始时间 格式为：yyyy-MM-dd
     * @param endTime   结束时间 格式为：yyyy-MM-dd
     */
    public static Map<String, Long> getTimeByStartStrAndEndStr(String startTime, String endTime) {

        String pattern = "yyyy-MM-dd";
        Map<String, Long> map = Maps.newHashMap();

        Long start = getTimeByTimeStr(startTime, pattern);

        Long end = getTimeByTimeStr(endTime, pattern);
        // Moves the end to midnight after the end date so it works as an exclusive bound; it adds
        // a fixed 86,400 seconds rather than a calendar day.
        end += 24 * 60 * 60;

        map.put("startTime", start);
        map.put("endTime", end);

        return map;
    }

    /**
     * 根据时间字符串 获取long时间
     *
     * @param timeStr 时间 字符串
     * @param format  格式 yyyy-MM-dd HH:mm:ss
     * @return 秒级别时间
     */
    public static Long getTimeByTimeStr(String timeStr, String format) {
        // Parses in the default zone and drops milliseconds; text that does not match the pattern
        // makes Joda-Time throw IllegalArgumentException.
        return DateTime.parse(timeStr, DateTimeFormat.forPattern(format)).getMillis() / 1000;
    }

    /**
     * 根据dateType 以及 date 获取起始时间
     */
    public static HashMap<String, Object> getTimeByDateTypeAndDate(Integer type, String date) {
        // Type 1 is the month of a yyyy-MM string, 2 the day of a yyyy-MM-dd string, 3 this week
        // from Monday, 4 last week, 5 today and 6 this month; any other code returns null and a
        // null type throws on unboxing. The start key is spelled starTime, and types 1 to 4 end at
        // an exclusive next boundary while 5 and 6 end at 23:59:59.
        if (1 == type) {
            String[] y = date.split("-");
            if (y[1].startsWith("0")) {
                y[1] = y[1].substring(1);
            }
            DateTime dateTime = new DateTime(new Integer(y[0]), new Integer(y[1]), 1, 0, 0);
            HashMap<String, Object> time = Maps.newHashMap();
            time.put("starTime", dateTime.getMillis() / 1000);
            time.put("endTime", dateTime.plusMonths(1).getMillis() / 1000);
            return time;
        } else if (2 == type) {
            String[] y = date.split("-");
            if (y[1].startsWith("0")) {
                y[1] = y[1].substring(1);
            }
            if (y[2].startsWith("0")) {
                y[2] = y[2].substring(1);
            }
            DateTime dateTime = new DateTime(new Integer(y[0]), new Integer(y[1]), new Integer(y[2]), 0, 0);
            HashMap<String, Object> time = Maps.newHashMap();
            time.put("starTime", dateTime.getMillis() / 1000);
            time.put("endTime", dateTime.plusDays(1).getMillis() / 1000);
            return time;
        } else if (3 == type) {
            // Joda-Time weeks start on Monday, so the minimum day of week is this week's Monday;
            // the millisecond field is left as it is and only dropped by the division by 1000.
            DateTime dateTime = DateTime.now().dayOfWeek().withMinimumValue().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue();
            HashMap<String, Object> time = Maps.newHashMap();
            time.put("starTime", dateTime.getMillis() / 1000);
            time.put("endTime", dateTime.plusWeeks(1).getMillis() / 1000);
            return time;
        } else if (4 == type) {
            // Stepping back one week gives last Monday 00:00:00, and the end below is this Monday.
            DateTime dateTime = DateTime.now().dayOfWeek().withMinimumValue().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue().plusWeeks(-1);
            HashMap<String, Object> time = Maps.newHashMap();
            time.put("starTime", dateTime.getMillis() / 1000);
            time.put("endTime", dateTime.plusWeeks(1).getMillis() / 1000);
            return time;
        } else if (5 == type) {
            DateTime dateTime = DateTime.now().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue();
            HashMap<String, Object> time = Maps.newHashMap();
            time.put("starTime", dateTime.getMillis() / 1000);
            time.put("endTime", dateTime.hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue().getMillis() / 1000);
            return time;
        } else if (6 == type) {
            DateTime dateTime = DateTime.now().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue().dayOfMonth().withMinimumValue();
            HashMap<String, Object> time = Maps.newHashMap();
            time.put("starTime", dateTime.getMillis() / 1000);
            // The hour, minute and second are maximized and then the day of month, giving 23:59:59
            // on the month's last day.
            time.put("endTime", dateTime.hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue().dayOfMonth().withMaximumValue().getMillis() / 1000);
            return time;
        } else {
            return null;
        }

    }

    /**
     * 格式化时间 精确到小时
     */
    public static String getHH24DateStr(long time) {
        DateTime d = new DateTime(time);

        DateTime now = new DateTime();
        // time is epoch milliseconds; times after one day ago, including any future time, get a
        // relative phrase, older ones the full pattern.
        if (now.plusDays(-1).getMillis() < time) {
            return prettyTime.format(d.toDate());
        } else {
            return d.toString("yyyy-MM-dd HH:mm:ss");
        }

    }

    /**
     * Takes epoch milliseconds and compares calendar-day strings: today gives 今天 plus HH:mm,
     * yesterday gives 昨天 plus HH:mm, and any other day gives MM-dd with no time or year.
     */
    public static String getPerfactDateStr(long time) {
        String yMd = "yyyy-MM-dd";
        DateTime dateTime = new DateTime(time);
        String day = dateTime.toString(yMd);

        DateTime now = DateTime.now();
        String today = now.toString(yMd);

        DateTime yDay = now.plusDays(-1);
        String yday = yDay.toString(yMd);

        if (day.equals(today)) {
            return "今天 " + dateTime.toString("HH:mm");
        } else if (day.equals(yday)) {
            return "昨天 " + dateTime.toString("HH:mm");
        } else {
            return dateTime.toString("MM-dd");
        }
    }

    /**
     * 获取今天时间界限
     */
    public static HashMap<String, Long> getTodayRangeTimestamp() {
        Long startTime = DateTime.now().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue().getMillis() / 1000;
        Long endTime = DateTime.now().hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue().getMillis() / 1000;
        HashMap<String, Long> resultMap = Maps.newHashMap();
        resultMap.put("startTime", startTime);
        resultMap.put("endTime", endTime);
        return resultMap;
    }

    /**
     * 获取近七天的日期字符串
     */
    public static List<String> getSevenDayStr() {
        List<String> list = Lists.newArrayList();

        // i runs from -7 to -1, giving the seven days before today, oldest first; today is
        // excluded.
        for (int i = -7; i < 0; i++) {
            list.add(DateTime.now().plusDays(i).toString("yyyy-MM-dd"));
        }

        return list;
    }

    /**
     * 获取近七天的起始时间范围
     */
    public static HashMap<String, Long> getSevenDayTimestamp() {
        // Spans from 00:00:00 seven days ago to 23:59:59 yesterday, the same days getSevenDayStr
        // lists.
        Long endTime = DateTime.now().plusDays(-1).hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue().getMillis() / 1000;
        Long startTime = DateTime.now().plusDays(-7).hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue().getMillis() / 1000;
        HashMap<String, Long> map = Maps.newHashMap();
        map.put("endTime", endTime);
        map.put("startTime", startTime);
        return map;
    }

    /**
     * 获取今天的起始时间
     */
    public static HashMap<String, Integer> getTodayTimestamps() {
        HashMap<String, Integer> resultMap = new HashMap<String, Integer>();
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are not reset but the division by 1000 drops them; the seconds value must
        // fit in an Integer or parsing it throws NumberFormatException.
        calendar.set(calendar.HOUR_OF_DAY, 0);
        calendar.set(calendar.MINUTE, 0);
        calendar.set(calendar.SECOND, 0);
        resultMap.put("firstTime", new Integer(calendar.getTimeInMillis() / 1000 + ""));

        calendar.set(calendar.HOUR_OF_DAY, 23);
        calendar.set(calendar.MINUTE, 59);
        calendar.set(calendar.SECOND, 59);
        resultMap.put("lastTime", new Integer(calendar.getTimeInMillis() / 1000 + ""));

        return resultMap;
    }

    /**
     * 根据申请提现时间计算预计到账时间
     */
    public static String getCashTime() {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);

        // Requests from 15:00 onward roll to the next day: at 14:59 the answer is today 17:00:00,
        // at 15:00 it is tomorrow 17:00:00.
        if (hours >= 15) {
            calendar.add(Calendar.DATE, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return TimeUtil.getDateStrByLong(calendar.getTimeInMillis() / 1000 + "");
    }

    /**
     * 时间戳转化为显示时间
     */
    public static String getStrTime(long time) {
        Calendar calendar = Calendar.getInstance();
        String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        // The same calendar is stepped back a day for yesterday and then reset to the input, so
        // this order must be kept.
        calendar.add(Calendar.DATE, -1);
        String yd = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);

        calendar.setTime(new Date(time * 1000));
        String d = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        int m = calendar.get(Calendar.MONTH) + 1;
        String ms = m + "";
        if (m < 10) {
            ms = "0" + ms;
        }
        int dd = calendar.get(Calendar.DATE);
        String ds = dd + "";
        if (dd < 10) {
            ds = "0" + ds;
        }

        int h = calendar.get(Calendar.HOUR_OF_DAY);
        String hs = h + "";
        if (h < 10) {
            hs = "0" + hs;
        }

        int f = calendar.get(Calendar.MINUTE);
        String fs = f + "";
        if (f < 10) {
            fs = "0" + fs;
        }
        String date = (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        String t = hs + ":" + fs;
        // today and yd use unpadded year-month-day text, matching d built the same way; other days
        // fall back to zero-padded MM-dd, and the time is always HH:mm, for example 今天 09:05.
        if (d.equals(today)) {
            date = "今天";
        } else if (yd.equals(d)) {
            date = "昨天";
        } else {
            date = ms + "-" + ds;
        }
        return date + " " + t;
    }

    /**
     * 根据年月字符串  返回时间戳
     *
     * @param ym  yyyy-mm
     */
    public static long getTimesByYearMonty(String ym) {
        String[] ymArr = ym.split("-");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one; the returned value is in
        // milliseconds.
        calendar.set(new Integer(ymArr[0]), new Integer(ymArr[1]) - 1, 1, 0, 0, 0);
        // Clearing milliseconds makes two calls for the same month return equal values, which
        // timesCompareToYM relies on.
        calendar.set(Calendar.MILLISECOND, 0);
        Long time = calendar.getTime().getTime();
        return time;
    }


    /**
     * 比较两个 时间字符串，比较 第一个时间 和 第二个 时间 的大小。
     *
     * @return 0：等时，-1：后时，1：前时
     */
    public static int timesCompareToYM(String ym, String ym2) {
        long times = TimeUtil.getTimesByYearMonty(ym);
        long times2 = TimeUtil.getTimesByYearMonty(ym2);

        // The sign is the reverse of compareTo: a later first month gives -1 and an earlier one
        // gives 1.
        if (times == times2) {
            return 0;
        } else if (times > times2) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * 根据ym 返回所在月份的起始 结束时间
     *
     * @param ym yyyy-mm
     */
    public static HashMap<String, Object> getMonthFristAndLast(String ym) {
        String[] ymArr = ym.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(new Integer(ymArr[0]), new Integer(ymArr[1]) - 1, 1, 0, 0, 0);

        long startTime = calendar.getTime().getTime() / 1000;

        // add rolls December over into January of the next year; lastTime is the first second of
        // the next month, an exclusive bound.
        calendar.add(Calendar.MONTH, 1);
        long lastTime = calendar.getTime().getTime() / 1000;

        HashMap<String, Object> temp = new HashMap<String, Object>();
        temp.put("startTime", startTime);
        temp.put("lastTime", lastTime);
        return temp;
    }

    public static String getWeekNameByInt(int day) {
        String str = "";
        // Uses Calendar DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday; anything else
        // gives an empty string.
        switch (day) {
            case 1:
                str = "周日";
                break;
            case 2:
                str = "周一";
                break;
            case 3:
                str = "周二";
                break;
            case 4:
                str = "周三";
                break;
            case 5:
                str = "周四";
                break;
            case 6:
                str = "周五";
                break;
            case 7:
                str = "周六";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * 根据天数偏移量获取日期字符串 yyyy-MM-dd
     */
    public static String getDateStrByByOffsetDay(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        // Formats with getDateStrByLong and keeps the part before the space, the yyyy-MM-dd date.
        return getDateStrByLong(calendar.getTimeInMillis() / 1000 + "").split(" ")[0];
    }

    /**
     * 获取当前时间戳
     */
    public static long getNowTime() {

        String now = System.currentTimeMillis() + "";
        // Dropping the last three digits of the millisecond string equals dividing by 1000 for
        // current times.
        String nowStr = now.substring(0, now.length() - 3);

        return new Long(nowStr);
    }

    /**
     * 当前是否处于银行每日维护时段
     */
    public static boolean isBankMaintenanceTime() {
        return BankUtil.isBankMaintenance();
    }

    /**
     * 下一次银行维护结束的时刻（毫秒时间戳），已过今天的结束时间则取明天的
     */
    public static long getBankMaintenanceEndTime() {
        // Reads the HH:mm end time from the config on every call rather than caching it.
        String[] end = SaledianConstant.HOT_RELOAD_CONFIG.bankMaintenanceEndTime().split(":");
        DateTime endTime = DateTime.now().withTime(Integer.valueOf(end[0]), Integer.valueOf(end[1]), 0, 0);
        // If today's end time is now or already past, tomorrow's is returned: with end 06:00, a
        // call at 07:00 gives tomorrow 06:00, in milliseconds.
        return endTime.isAfterNow() ? endTime.getMillis() : endTime.plusDays(1).getMillis();
    }

    /**
     * 获取 时间戳
     */
    public static long getTimeByDate(Date date) {
        String time = date.getTime() + "";
        String nowStr = time.substring(0, time.length() - 3);

        return new Long(nowStr);
    }

    /**
     * 获取时间格式化字符串
     */
    public static String getDateStrByLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Null, empty and "0" give an empty string; otherwise seconds become milliseconds by
        // appending "000", and non-numeric text throws NumberFormatException. A new
        // SimpleDateFormat per call means no formatter instance is shared across threads.
        if ((time != null) && (!time.isEmpty()) && (!time.equals("0"))) {
            return format.format(new Date(new Long(time + "000")));
        } else {
            return "";
        }
    }

    /**
     * 获取前几天日期
     */
    public static String[] getCalender(int day) {
        Calendar calendar = Calendar.getInstance();// 日历对象
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String[] dayArr = new String[day];

        // 从day开始到1
        for (int i = day, j = 0; i > 0; i--, j++) {

            // The calendar is reset to now on each pass because add would otherwise accumulate;
            // day=3 gives MM-dd for three days ago, two days ago and yesterday, and day=0 gives an
            // empty array.
            calendar.setTime(new Date());// 设置当前日期
            calendar.add(Calendar.DATE, 0 - i);
            dayArr[j] = format.format(calendar.getTime());
        }

        return dayArr;
    }

    public static String[] getCalenderWithToday(int day) {
        Calendar calendar = Calendar.getInstance();// 日历对象
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String[] dayArr = new String[day];

        // 从day-1开始到0
        for (int i = day - 1, j = 0; i >= 0; i--, j++) {

            // Like getCalender but ending on today, in yyyy-MM-dd: day=3 gives two days ago,
            // yesterday and today.
            calendar.setTime(new Date());// 设置当前日期
            calendar.add(Calendar.DATE, 0 - i);// +0表示当前日期+1表示明天，负数表示向前推多少天；
            dayArr[j] = format.format(calendar.getTime());
        }

        return dayArr;
    }


    public static HashMap<String, Object> getTimeByFirstLast(int day) {

        HashMap<String, Object> returnMap = new HashMap<String, Object>();

        Calendar calendar = Calendar.getInstance();// 日历对象
        calendar.add(Calendar.DATE, 0 - day);// +0表示当前日期+1表示明天，负数表示向前推多少天；

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // firstDay is midnight day days ago and lastDay is today's midnight, so the span covers
        // the previous day days and excludes today.
        returnMap.put("firstDay", calendar.getTimeInMillis() / 1000);
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        returnMap.put("lastDay", cal.getTimeInMillis() / 1000);
        return returnMap;
    }


    /**
     * 返回包含今天在内的day天的开始、结束时间
     */
    public static HashMap<String, Object> getTimeByFirstLastWithToday(int day) {

        HashMap<String, Object> returnMap = new HashMap<String, Object>();

        Calendar calendar = Calendar.getInstance();// 日历对象
        calendar.add(Calendar.DATE, 0 - day + 1);// +0表示当前日期+1表示明天，负数表示向前推多少天；

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // firstDay is midnight day-1 days ago and lastDay below is 23:59:59 today, so day=1 spans
        // just today; the millisecond value set below is dropped by the division.
        returnMap.put("firstDay", calendar.getTimeInMillis() / 1000);
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 59);
        returnMap.put("lastDay", cal.getTimeInMillis() / 1000);
        return returnMap;
    }


    /**
     * @param day 天数偏移量
     * @return long时间戳
     */
    public static long getTimestampByOffsetDay(int day) {
        Calendar calendar = Calendar.getInstance();// 日历对象
        calendar.add(Calendar.DATE, day);// +0表示当前日期+1表示明天，负数表示向前推多少天；

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Midnight of the offset day in seconds: 0 is today's start, 1 is tomorrow's.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * @return 当天起始结束时间戳
     */
    public static HashMap<String, Object> getTodayTimestamp() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("startTime", getTimestampByOffsetDay(0));
        // Ends at tomorrow's midnight, an exclusive bound.
        hashMap.put("lastTime", getTimestampByOffsetDay(1));
        return hashMap;
    }

    /**
     * 当月起始结束时间
     *
     * @return 本月起始、结束的时间戳
     */
    public static HashMap<String, Object> getMonthTimestamp() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Calendar calendar = Calendar.getInstance();
        // The offsets reach the 1st of this month and the 1st of next month: on the 10th of a
        // 30-day month the start offset is -9 and the end offset 21.
        hashMap.put("startTime", getTimestampByOffsetDay(0 - (calendar.get(Calendar.DAY_OF_MONTH)) + 1));
        hashMap.put("lastTime", getTimestampByOffsetDay(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) + 1));
        return hashMap;
    }

    /**
     * 本周起始结束时间
     *
     * @return 本周起始、结束时间戳
     */
    public static HashMap<String, Object> getWeekTimestamp() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Calendar calendar = Calendar.getInstance();
        // Turns DAY_OF_WEEK, Sunday 1 to Saturday 7, into days since Monday: Monday 2 gives 0 and
        // Sunday 1 gives 6. On a Wednesday, 4, the offset is 2, so the start is two days back and
        // the end, 7 - 2 = 5 days ahead, is next Monday's midnight.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        hashMap.put("startTime", getTimestampByOffsetDay(0 - offset));
        hashMap.put("lastTime", getTimestampByOffsetDay(calendar.getMaximum(Calendar.DAY_OF_WEEK) - offset));
        return hashMap;
    }

    public static void main(String[] args) {
        System.err.println(getDateStrByLong((System.currentTimeMillis() / 1000) + ""));
    }
}
