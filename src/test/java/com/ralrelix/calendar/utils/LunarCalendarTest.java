/*
 * Checks the lunar-calendar helpers on fixed dates. It covers the festival names that
 * LunarCalendarFestivalUtils reports after initLunarCalendarInfo, the {year, month, day, leap}
 * array from LunarCalendar.solarToLunar, leapMonth, and the month and day names from DateUtil.
 */
package com.ralrelix.calendar.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarCalendarTest {

    @Test
    public void festivalsOfKnownDays() {
        LunarCalendarFestivalUtils utils = new LunarCalendarFestivalUtils();
        // One instance is re-initialised for each date, so each pair of getters reads the date set
        // by the call just before it.
        utils.initLunarCalendarInfo("2024-02-10");
        assertEquals("", utils.getSolarFestival());
        assertEquals("春节", utils.getLunarFestival());
        utils.initLunarCalendarInfo("2024-10-01");
        assertEquals("国庆节", utils.getSolarFestival());
        assertEquals("", utils.getLunarFestival());
        utils.initLunarCalendarInfo("2024-03-05");
        // Joining both getters checks that a day with neither festival gives two empty strings.
        assertEquals("", utils.getSolarFestival() + utils.getLunarFestival());
    }

    @Test
    public void solarToLunarWithLeapFlagAndNames() {
        // 2024-02-10 is 正月初一; 2023-03-22 is 闰二月初一, 2023-05-19 the plain 四月初一 of that leap year
        assertArrayEquals(new int[]{2024, 1, 1, 0}, LunarCalendar.solarToLunar(2024, 2, 10));
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendar.solarToLunar(2023, 3, 22));
        assertArrayEquals(new int[]{2023, 4, 1, 0}, LunarCalendar.solarToLunar(2023, 5, 19));
        // leapMonth gives the number of the repeated month, 2 for 2023, and 0 for a year without
        // one.
        assertEquals(2, LunarCalendar.leapMonth(2023));
        assertEquals(0, LunarCalendar.leapMonth(2024));
        assertEquals("正腊冬", DateUtil.convertNlMoeth(1) + DateUtil.convertNlMoeth(12) + DateUtil.convertNlMoeth(11));
        assertEquals("初一廿九三十", DateUtil.convertNlDay(1) + DateUtil.convertNlDay(29) + DateUtil.convertNlDay(30));
    }
}
