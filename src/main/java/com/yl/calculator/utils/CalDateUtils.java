package com.yl.calculator.utils;

import com.nlf.calendar.Lunar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date figures of the date tools (gap, age, time lived, 生肖) and the current time as text.
 */
public class CalDateUtils {

    private static final long HOUR = 60 * 60 * 1000L;

    /** Whole hours from start to end, as text. */
    public static String gapH(Date start, Date end) {
        return String.valueOf((end.getTime() - start.getTime()) / HOUR);
    }

    /** Completed years of life today (周岁) for the birth date. */
    public static int getCurrentAge(Date birth) {
        Calendar b = calendar(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** Completed months from the birth date to today. */
    public static int differentMonths(Date birth) {
        Calendar b = calendar(birth);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    /** Calendar days from the birth date to today. */
    public static int differentDays(Date birth) {
        Calendar b = calendar(birth);
        Calendar today = calendar(new Date());
        return (int) Math.round((today.getTimeInMillis() - b.getTimeInMillis()) / (24.0 * HOUR));
    }

    /** The 生肖 of the lunar year the date falls in (a birth before the Spring Festival counts in the year before). */
    public static String regexSx(Date date) {
        return Lunar.fromDate(date).getYearShengXiao();
    }

    /** Now as text in the given format, or "yyyy-MM-dd HH:mm:ss" for an empty one. */
    public static String getCurrentTime(String format) {
        String pattern = format.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : format;
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The day of the date at midnight. */
    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
