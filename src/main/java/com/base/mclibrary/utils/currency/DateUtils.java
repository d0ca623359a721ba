package com.base.mclibrary.utils.currency;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Reminder and countdown times are epoch SECONDS everywhere.
 */
public class DateUtils {
    public static final String FORMAT_YMD2 = "yyyy年MM月dd日";

    /**
     * Now, in seconds.
     */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A moment given in seconds, as text in the given SimpleDateFormat pattern.
     */
    public static String getTimeString(long seconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getTimeToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Splits a span of seconds into {days, hours, minutes, seconds}, e.g. 90061 gives {"1", "1", "1", "1"}.
     */
    public static String[] getCountDownStr(long seconds) {
        return new String[]{
                String.valueOf(seconds / 86400),
                String.valueOf(seconds % 86400 / 3600),
                String.valueOf(seconds % 3600 / 60),
                String.valueOf(seconds % 60)};
    }
}
