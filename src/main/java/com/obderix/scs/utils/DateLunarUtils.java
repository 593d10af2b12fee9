/*
 * Converts a Gregorian date into a lunar year, month, day and leap flag. It counts days from a
 * fixed base date and walks forward through the per-year bit fields in LUNAR_INFO.
 * initLunarCalendarInfo stores the result in instance fields that the getters read, so an instance
 * holds one date at a time and must be initialized first. Before that, getLunarMonth and
 * getLunarDay index their arrays at -1 and throw.
 */
package com.obderix.scs.utils;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * 农历工具类(支持1900-2100年)
 */
public class DateLunarUtils {

    /**
     * 1900-2100年农历数据：
     * 低4位为闰月月份(0为无闰月)，第5-16位依次为正月至腊月大小(1为30天)，第17位为闰月大小(1为30天)
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /** 农历1900年正月初一对应的公历日期 */
    private static final LocalDate BASE_DATE = LocalDate.of(1900, 1, 31);

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};
    private static final String[] DAY_NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** 农历年 */
    private int lunarYear;
    /** 农历月(数字) */
    private int lunarMonthNum;
    /** 农历日(数字) */
    private int lunarDayNum;
    /** 是否闰月 */
    private boolean leap;

    /**
     * 按公历日期(yyyy-MM-dd)计算农历
     */
    public void initLunarCalendarInfo(String date) {
        // Only the first 10 characters after trimming are parsed, so a value with a time part in
        // 'yyyy-MM-dd HH:mm:ss' form works. A shorter string throws
        // StringIndexOutOfBoundsException, and a non-ISO date throws DateTimeParseException.
        init(LocalDate.parse(date.trim().substring(0, 10)));
    }

    private void init(LocalDate date) {
        // Counts days from the base date, which is day 1 of month 1 of lunar 1900. The base date
        // itself gives offset 0 and ends as year 1900, month 1, day 1.
        long offset = ChronoUnit.DAYS.between(BASE_DATE, date);
        if (offset < 0) {
            throw new IllegalArgumentException("日期超出农历计算范围: " + date);
        }
        int year = 1900;
        // Subtracts whole lunar years until the remainder fits inside one year. The year <= 2100
        // test runs first, so yearDays never reads past the last table entry.
        while (year <= 2100 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        if (year > 2100) {
            throw new IllegalArgumentException("日期超出农历计算范围: " + date);
        }
        int leapMonth = leapMonth(year);
        int month = 1;
        boolean isLeap = false;
        // Months are consumed in order, with the leap month right after the regular month of the
        // same number: with leapMonth 4 the sequence is 1, 2, 3, 4, leap 4, 5. The offset is
        // already below the year's total, so the loop stops within that year.
        while (true) {
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // After regular month leapMonth, the number stays the same and switches to its leap
            // copy. After the leap copy or any other month, the number advances. A leapMonth of 0
            // never matches, because month starts at 1.
            if (!isLeap && month == leapMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        this.lunarYear = year;
        this.lunarMonthNum = month;
        // The remaining offset is zero-based within the month, hence the +1.
        this.lunarDayNum = (int) offset + 1;
        this.leap = isLeap;
    }

    /**
     * 农历月名称，如"正"、"闰四"、"腊"
     */
    public String getLunarMonth() {
        return (leap ? "闰" : "") + MONTH_NAMES[lunarMonthNum - 1];
    }

    /**
     * 农历日名称，如"初一"、"廿三"、"三十"
     */
    public String getLunarDay() {
        int day = lunarDayNum;
        switch (day) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                // The tens digit picks the prefix and the units digit the numeral: 23 gives
                // DAY_PREFIX[2] + DAY_NUMBERS[2] = 廿三, 1 gives 初一 and 11 gives 十一. Multiples of
                // ten are handled above, because a units digit of 0 would index -1.
                return DAY_PREFIX[day / 10] + DAY_NUMBERS[day % 10 - 1];
        }
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public boolean isLeap() {
        return leap;
    }

    /** 农历年总天数 */
    private static int yearDays(int year) {
        int sum = 348;
        // Starts from 12 months of 29 days (348) and adds one day per big month. The mask runs
        // from 0x8000 down to 0x10, twelve bits, which are the same bits monthDays tests for
        // months 1 to 12.
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[year - 1900] & i) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    /** 闰月月份，0为无闰月 */
    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    /** 闰月天数 */
    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /** 农历某月天数 */
    private static int monthDays(int year, int month) {
        // The shift makes month 1 test 0x8000 and month 12 test 0x10, so only months 1 to 12 are
        // meaningful here.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }
}
