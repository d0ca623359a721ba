package com.ralrelix.calendar.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * The solar and lunar festivals of one day (computed by cn.6tail lunar): call
 * initLunarCalendarInfo first, then read them.
 */
public class LunarCalendarFestivalUtils {
    private Solar solar;
    private Lunar lunar;

    /** @param date yyyy-MM-dd */
    public void initLunarCalendarInfo(String date) {
        String[] ymd = date.split("-");
        solar = Solar.fromYmd(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        lunar = solar.getLunar();
    }

    /** e.g. 国庆节; several joined with 、; "" when none */
    public String getSolarFestival() {
        return String.join("、", solar.getFestivals());
    }

    /** e.g. 春节; several joined with 、; "" when none */
    public String getLunarFestival() {
        return String.join("、", lunar.getFestivals());
    }
}
