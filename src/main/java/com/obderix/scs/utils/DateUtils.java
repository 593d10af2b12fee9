/*
 * Date helpers used across the program, split into three groups: formatting and parsing,
 * midnight-anchored reference dates, and the hour and day label lists used for chart axes. Every
 * "now" value is read from the default-zone Calendar or the system clock at call time, so results
 * depend on the JVM time zone and change between calls. Reference dates are built in layers: zero
 * truncates a date to midnight, getTodayZero applies it to now, and the month helpers step from
 * getMonthZero. The shared formatter constants are public for callers, while the methods here
 * build their own formatter on each call.
 */
package com.obderix.scs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具类
 */
public class DateUtils {

    /** 年月日 */
    public static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");
    /** 年月日时分秒 */
    public static final SimpleDateFormat YMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");
    /** 年月日 时分秒(日期与时间以空格分隔) */
    public static final SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 时分秒 */
    public static final SimpleDateFormat HMS = new SimpleDateFormat("HH:mm:ss");
    /** 时分 */
    public static final SimpleDateFormat HM = new SimpleDateFormat("HH:mm");
    /** 小时 */
    public static final SimpleDateFormat H = new SimpleDateFormat("HH");
    /** 月日 */
    public static final SimpleDateFormat MYDR = new SimpleDateFormat("MM月dd日");

    /**
     * Ordered Sunday first, matching Calendar.DAY_OF_WEEK minus one, which dateToWeek uses as the
     * index.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 日期转为 yyyy-MM-dd 字符串
     */
    public static String getDateString(Date date) {
        // A new formatter per call means no formatter state is shared between callers. A null date
        // makes format throw rather than return null.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 当天 yyyy-MM-dd 字符串
     */
    public static String getNowDateString() {
        return getDateString(new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getToday() {
        return getDateString(new Date());
    }

    /**
     * 字符串转日期，支持 yyyy-MM-dd HH:mm:ss 与 yyyy-MM-dd，空串返回null
     */
    public static Date getStringDate(String date) throws ParseException {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        String s = date.trim();
        // The date-only pattern is exactly 10 characters long, so any longer trimmed input is
        // parsed as a full date-time. An input such as a date followed only by hours and minutes
        // is longer than 10 but does not match, and throws ParseException.
        if (s.length() > 10) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        }
        return new SimpleDateFormat("yyyy-MM-dd").parse(s);
    }

    /**
     * 当前时间加减天数
     */
    public static Date getIntDate(int day) {
        return getIntDate(Calendar.DATE, day);
    }

    /**
     * 当前时间按日历字段加减
     *
     * @param field  Calendar字段，如Calendar.HOUR
     * @param amount 数量
     */
    public static Date getIntDate(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over into larger fields, so adding 5 days near a month end lands in
        // the next month, and a negative amount moves back.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * 开始日期到结束日期(含)之间的每一天，yyyy-MM-dd
     */
    public static List<String> getDateTimes(Date startDate, Date endDate) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Both ends are truncated to midnight, so only the calendar day matters. A start at noon
        // on day D and an end at 01:00 on day D+2 give three entries. A start later than the end
        // gives an empty list.
        calendar.setTime(zero(startDate));
        Date end = zero(endDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        while (!calendar.getTime().after(end)) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return list;
    }

    /**
     * 当前小时(0-23)
     */
    public static int getNowHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 今天0点至当前小时的小时数字
     */
    public static List<Integer> getHourTimes() {
        List<Integer> list = new ArrayList<>();
        int hour = getNowHour();
        // The bound is inclusive, so at 14:30 the current hour is 14 and the list holds 0 through
        // 14, which is 15 entries.
        for (int i = 0; i <= hour; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 今天0点至当前小时的小时数字字符串，如"0","1"
     */
    public static List<String> getHourTimeForString() {
        List<String> list = new ArrayList<>();
        for (Integer hour : getHourTimes()) {
            list.add(hour.toString());
        }
        return list;
    }

    /**
     * 今天0点至当前小时的展示字符串，如"00:00","01:00"
     */
    public static List<String> getHourStringTimes() {
        List<String> list = new ArrayList<>();
        for (Integer hour : getHourTimes()) {
            // %02d pads single-digit hours, so hour 7 becomes 07:00.
            list.add(String.format("%02d:00", hour));
        }
        return list;
    }

    /**
     * 全天24小时数字 0-23
     */
    public static List<Integer> get24HourTimesForInteger() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 全天24小时数字字符串 "0"-"23"
     */
    public static List<String> get24HourTimesForString() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 全天24小时展示字符串 "00:00"-"23:00"
     */
    public static List<String> get24HourTimesString() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(String.format("%02d:00", i));
        }
        return list;
    }

    /**
     * 今天0点
     */
    public static Date getTodayZero() {
        return zero(new Date());
    }

    /**
     * 昨天0点
     */
    public static Date getYesterdayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getTodayZero());
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * 7天前0点
     */
    public static Date getLastWeekZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getTodayZero());
        calendar.add(Calendar.DATE, -7);
        return calendar.getTime();
    }

    /**
     * 本月1日0点
     */
    public static Date getMonthZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getTodayZero());
        // The day is set after truncation, so the result is midnight on day 1 of the current
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 上月1日0点
     */
    public static Date getLastMonthZero() {
        Calendar calendar = Calendar.getInstance();
        // Stepping from day 1 means the month shift never has to clamp a day such as 31 into a
        // shorter month.
        calendar.setTime(getMonthZero());
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 下月1日0点
     */
    public static Date getNextMonthZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getMonthZero());
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 上月第一天 yyyy-MM-dd
     */
    public static String getLastMonthFirstDay() {
        return getDateString(getLastMonthZero());
    }

    /**
     * 昨天所在月份 yyyy-MM
     */
    public static String getYesterdayMonth() {
        // On the first day of a month, yesterday falls in the previous month, so that month is
        // returned.
        return new SimpleDateFormat("yyyy-MM").format(getYesterdayZero());
    }

    /**
     * 90天后的时间
     */
    public static Date get90DaysAfter() {
        return getIntDate(90);
    }

    /**
     * 当天是星期几，星期一为1，星期日为7
     */
    public static int getWeek() {
        return getWeek(new Date());
    }

    /**
     * 日期是星期几，星期一为1，星期日为7
     */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 gives Monday = 1, while
        // Sunday becomes 0 and is remapped to 7.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? 7 : week;
    }

    /**
     * yyyy-MM-dd 日期转星期名称，如"星期一"
     */
    public static String dateToWeek(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        // The input must be in yyyy-MM-dd form, or parse throws. Sunday gives index 0, the first
        // name in WEEK_NAMES.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 时间在当天的5分钟序号(0-287)
     */
    public static int getDateToNum(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Integer division floors to the start of the 5-minute slot. 13:47 gives (780 + 47) / 5 =
        // 165, and 23:59 gives 1439 / 5 = 287, the last slot.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 5;
    }

    /**
     * 两个时间相差的小时数
     */
    public static float getHourTimeDiff(Date start, Date end) {
        // The result is negative when end precedes start. A 90-minute gap gives 1.5.
        return (end.getTime() - start.getTime()) / (1000f * 60 * 60);
    }

    /**
     * 工作时长(小时)，保留两位小数
     */
    public static double getWorkHours(Date inTime, Date outTime) {
        if (inTime == null || outTime == null) {
            return 0;
        }
        double hours = (outTime.getTime() - inTime.getTime()) / (1000d * 60 * 60);
        // The hours are scaled by 100, rounded, then divided back. 100 minutes is 1.666… hours,
        // which becomes 166.67, rounds to 167, and gives 1.67.
        return Math.round(hours * 100) / 100d;
    }

    /**
     * 时间是否早于今天(已跨天)
     */
    public static boolean isOverDate(Date date) {
        // Compared against today's midnight, so any time earlier today returns false.
        return date != null && date.before(getTodayZero());
    }

    /**
     * 时间是否在最近10分钟内
     */
    public static boolean isWithinLast10Minutes(Date date) {
        if (date == null) {
            return false;
        }
        // A future date gives a negative difference and so counts as within range. Exactly 10
        // minutes ago also returns true.
        return System.currentTimeMillis() - date.getTime() <= 10 * 60 * 1000L;
    }

    /**
     * n年前的年份
     */
    public static int yearsAgo(int years) {
        return Calendar.getInstance().get(Calendar.YEAR) - years;
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String secondsToHMS(long seconds) {
        // Hours are not wrapped at 24. 90061 seconds gives 25 hours, 61 / 60 = 1 minute and 1
        // second, which formats as 25:01:01.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Clears all four time fields in the default zone. Callers rely on this for day comparisons
     * and day iteration.
     */
    private static Date zero(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
