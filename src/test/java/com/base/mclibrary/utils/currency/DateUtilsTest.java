/*
 * Checks two DateUtils helpers under Robolectric: splitting a second count into day, hour, minute
 * and second strings, and that times go in and out as Unix seconds rather than milliseconds.
 */
package com.base.mclibrary.utils.currency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void countDownSplitsSecondsIntoDaysHoursMinutesSeconds() {
        assertArrayEquals(new String[]{"1", "1", "1", "1"}, DateUtils.getCountDownStr(86400 + 3600 + 60 + 1));
        // One second short of four days, so each lower unit sits at its maximum: 3 days, 23 h, 59
        // min, 59 s.
        assertArrayEquals(new String[]{"3", "23", "59", "59"}, DateUtils.getCountDownStr(4 * 86400 - 1));
        assertArrayEquals(new String[]{"0", "0", "0", "0"}, DateUtils.getCountDownStr(0));
    }

    @Test
    public void timesAreSeconds() {
        long now = DateUtils.getTime();
        // The one-second allowance covers the clock ticking between the two reads.
        assertTrue(Math.abs(now - System.currentTimeMillis() / 1000) <= 1);

        Calendar day = Calendar.getInstance();
        day.clear();
        // clear() zeroes seconds and milliseconds first, so the instant is exactly 08:30 local
        // time.
        day.set(2024, Calendar.FEBRUARY, 9, 8, 30);
        assertEquals("2024年02月09日", DateUtils.getTimeString(day.getTimeInMillis() / 1000, DateUtils.FORMAT_YMD2));
    }
}
