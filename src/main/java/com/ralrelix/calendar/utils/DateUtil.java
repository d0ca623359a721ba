package com.ralrelix.calendar.utils;

import com.nlf.calendar.util.LunarUtil;

/**
 * Chinese names of lunar months and days.
 */
public class DateUtil {

    /** 1..12 -> 正, 二 ... 冬, 腊 (a leap month's negative number gives its month's name) */
    public static String convertNlMoeth(int month) {
        return LunarUtil.MONTH[Math.abs(month)];
    }

    /** 1..30 -> 初一 ... 三十 */
    public static String convertNlDay(int day) {
        return LunarUtil.DAY[day];
    }
}
