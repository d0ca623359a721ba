/*
 * Tests the almanac screen WuXingActivity, opened with a "date" extra written year-month-day
 * without zero padding. Each check compares the title and lunar date shown, then waits until the 宜
 * field equals the day's 宜 list computed by the lunar calendar library for the same day, and
 * requires all seven almanac fields to be filled. The arrow buttons step one day at a time, and
 * the date picker jumps to any day.
 */
package com.ralrelix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.nlf.calendar.Solar;
import com.ralrelix.calendar.CalendarScreens;
import com.ralrelix.calendar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The almanac screen. */
public class WuXingActivityTest extends CalendarScreens {
    private static final int[] FIELDS = {R.id.tv_calendar_yi, R.id.tv_calendar_ji, R.id.tv_wuxing,
            R.id.tv_congsha, R.id.tv_baiji, R.id.tv_yiqu, R.id.tv_yiji};

    /** the screen's views, opened on that day */
    private static View openOn(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuXingActivity.class).putExtra("date", date);
        return Robolectric.buildActivity(WuXingActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /** title and lunar date shown; then the day's almanac arrives and fills all seven fields */
    private static void shows(View root, String title, String lunar, int year, int month, int day) throws Exception {
        assertEquals(title + " " + lunar, text(root, R.id.tv_title) + " " + text(root, R.id.tv_date));
        // The expected text joins the library's 宜 entries with single spaces, so the screen must
        // format the list the same way to match.
        String yi = String.join(" ", Solar.fromYmd(year, month, day).getLunar().getDayYi());
        // waitFor rather than a plain assert, because the fields fill only once the almanac
        // arrives; it gives up after about five seconds.
        waitFor(() -> text(root, R.id.tv_calendar_yi).equals(yi));
        for (int field : FIELDS) {
            assertFalse(text(root, field).isEmpty() || text(root, field).equals("暂无"));
        }
    }

    @Test
    public void almanacOfTheDayStepsAndPicker() throws Exception {
        View root = openOn("2024-10-1");
        shows(root, "2024-10-1", "八月廿九", 2024, 10, 1);
        tap(root.findViewById(R.id.iv_date_right));
        shows(root, "2024-10-2", "八月三十", 2024, 10, 2);
        tap(root.findViewById(R.id.iv_date_left));
        // Two steps back from 2024-10-2 cross the month boundary to 2024-9-30, and the title keeps
        // the unpadded month.
        tap(root.findViewById(R.id.iv_date_left));
        shows(root, "2024-9-30", "八月廿八", 2024, 9, 30);

        tap(root.findViewById(R.id.tv_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.base_date_picker)).updateDate(2024, 1, 10);
        tap(picker.findViewById(R.id.base_tv_date_sure));
        shows(root, "2024-2-10", "正月初一", 2024, 2, 10);
    }

    @Test
    public void onlyADayOfTheLeapMonthIsMarkedLeap() {
        // lunar year 2025 has a leap sixth month
        assertEquals("闰六月初八", text(openOn("2025-8-1"), R.id.tv_date));
        // 2025-7-2 falls in the ordinary sixth month and 2025-8-1 in the leap one, both on 初八, so
        // only the 闰 prefix tells them apart.
        assertEquals("六月初八", text(openOn("2025-7-2"), R.id.tv_date));
        // A day outside any leap month carries no 闰 prefix.
        assertEquals("二月初二", text(openOn("2025-3-1"), R.id.tv_date));
    }
}
