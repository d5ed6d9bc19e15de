/*
 * Parses yyyy-MM-dd strings: the weekday comes from a Calendar, while month and day are read
 * straight from the dash-separated fields.
 */
package com.sylerel.QHJY.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * yyyy-MM-dd 日期的星期、日、月
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getWeekOfDate(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getDay(String date) {
        // parseInt drops leading zeros, so a day field "09" gives 9; input with fewer than two
        // dashes throws.
        return Integer.parseInt(date.split("-")[2]);
    }

    public static int getMonth(String date) {
        return Integer.parseInt(date.split("-")[1]);
    }
}
