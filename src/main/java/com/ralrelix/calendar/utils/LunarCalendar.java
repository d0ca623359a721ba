package com.ralrelix.calendar.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

/**
 * Solar to lunar dates (computed by cn.6tail lunar).
 */
public class LunarCalendar {

    /**
     * @return {lunar year, lunar month 1-12, lunar day 1-30, 1 if that month is the leap month else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        int lunarMonth = lunar.getMonth();
        return new int[]{lunar.getYear(), Math.abs(lunarMonth), lunar.getDay(), lunarMonth < 0 ? 1 : 0};
    }

    /** The leap month (1-12) of that lunar year, 0 when it has none. */
    public static int leapMonth(int year) {
        return LunarYear.fromYear(year).getLeapMonth();
    }
}
