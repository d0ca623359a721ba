/*
 * Drives the calendar tab of MainActivity through its view binding, as a user would. Each test
 * opens tab 1 in openCalendarTab, finds grid cells by their content description with day, and
 * looks for the 假 or 班 marks inside them with marked. The month test walks the grid back to
 * October 2024 and forward to January 2027 by tapping spill-over days, and on the way checks the
 * holiday marks, the lunar and almanac texts and the intent started for the almanac screen. The
 * other tests check a leap-month day and the month's reminder list, using helpers inherited from
 * CalendarScreens.
 */
package com.ralrelix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.ralrelix.calendar.CalendarScreens;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.MainActivity;
import com.ralrelix.calendar.activity.WuXingActivity;
import com.ralrelix.calendar.activity.remind.RemindEditActivity;
import com.ralrelix.calendar.databinding.CalendarFragmentCalendarBinding;
import com.ralrelix.calendar.utils.DBUtil;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;

/** The calendar tab. */
public class CalendarFragmentTest extends CalendarScreens {
    private MainActivity activity;
    private CalendarFragmentCalendarBinding binding;

    @Before
    public void openCalendarTab() {
        // Index 1 opens the calendar tab.
        activity = openTab(1);
        // The fragment is found by its "calendar" tag so the tests can read its binding's views
        // directly.
        binding = ((CalendarFragment) activity.getSupportFragmentManager().findFragmentByTag("calendar")).binding;
    }

    /** the grid's cell of that day */
    private View day(String yearMonthDay) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches each cell whose content description contains the string, such
        // as "2024年10月8日"; the trailing 日 keeps "2024年10月1日" from matching the cell for the 10th.
        binding.calendarView.findViewsWithText(found, yearMonthDay, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one match is required, so a day that is missing from the shown grid fails here
        // rather than at a later tap.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private View day(LocalDate date) {
        // Builds the description with no zero padding, so 2024-10-08 becomes "2024年10月8日", the
        // same form the string calls use.
        return day(date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
    }

    private static boolean marked(View cell, String mark) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the cell's subtree for visible text containing the mark, "假" for a day off or
        // "班" for a make-up workday.
        cell.findViewsWithText(found, mark, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void monthGridHolidaysSelectedDayAndToday() throws Exception {
        // The header shows the month as "yyyy-MM", for example "2025-03", which is also what
        // YearMonth.toString gives, so the loops below compare against it directly.
        String today = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(today, binding.tvMonth.getText().toString());
        // Opening the tab selects today, so the lunar info line ends with 今天.
        assertTrue(binding.tvDateLunarInfo.getText().toString().endsWith("今天"));

        // back month by month: a tap on the previous month's last day, which every grid shows
        YearMonth shown = YearMonth.now();
        // Each pass taps the previous month's last day and expects the header to move back one
        // month, stopping once 2024-10 is shown; if the current month is 2024-10 or earlier, the
        // loop body never runs.
        while (shown.isAfter(YearMonth.of(2024, 10))) {
            tap(day(shown.minusMonths(1).atEndOfMonth()));
            shown = shown.minusMonths(1);
            assertEquals(shown.toString(), binding.tvMonth.getText().toString());
        }
        // The marks are polled with waitFor before anything else is checked, because they may
        // appear only after the grid is drawn. 1–7 October carry 假, 29 September and 12 October
        // carry 班, and 8 October carries neither.
        waitFor(() -> marked(day("2024年10月1日"), "假"));
        for (int d = 2; d <= 7; d++) assertTrue(marked(day("2024年10月" + d + "日"), "假"));
        // day() requires 29 September to be present as a spill-over cell on the October grid.
        assertTrue(marked(day("2024年9月29日"), "班"));
        assertTrue(marked(day("2024年10月12日"), "班"));
        assertFalse(marked(day("2024年10月8日"), "假") || marked(day("2024年10月8日"), "班"));

        // Tapping 8 October fills the header with the date, the lunar date, and a ganzhi line that
        // ends with the weekday.
        tap(day("2024年10月8日"));
        assertEquals("2024年10月8日", binding.tvDate.getText().toString());
        assertEquals("农历九月初六", binding.tvDateLunar.getText().toString());
        assertEquals("甲辰龙年 甲戌月 乙巳日星期二", binding.tvDateLunarInfo.getText().toString());
        // 宜 and 忌 are compared with the lunar library's values for the same day, joined by spaces;
        // 宜 is awaited because it can update after the tap.
        Lunar lunar = Solar.fromYmd(2024, 10, 8).getLunar();
        waitFor(() -> binding.tvCalendarYi.getText().toString().equals(String.join(" ", lunar.getDayYi())));
        assertEquals(String.join(" ", lunar.getDayJi()), binding.tvCalendarJi.getText().toString());

        tap(binding.llCard);
        // Tapping the card starts WuXingActivity, and the selected day goes in the "date" extra
        // with no zero padding, as "2024-10-8".
        Intent almanac = nextStarted(activity);
        assertEquals(WuXingActivity.class.getName(), almanac.getComponent().getClassName());
        assertEquals("2024-10-8", almanac.getStringExtra("date"));

        // ivToday returns the grid to the current month and selects today, shown unpadded, for
        // example "2025年3月7日".
        tap(binding.ivToday);
        assertEquals(today, binding.tvMonth.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(new Date()), binding.tvDate.getText().toString());

        // forward: a tap on the next month's first day
        shown = YearMonth.now();
        // A do-while is used so at least one forward step runs even if the current month is
        // already 2027-01 or later; the loop ends once 2027-01 is shown.
        do {
            tap(day(shown.plusMonths(1).atDay(1)));
            shown = shown.plusMonths(1);
            assertEquals(shown.toString(), binding.tvMonth.getText().toString());
        } while (shown.isBefore(YearMonth.of(2027, 1)));
    }

    @Test
    public void leapMonthDayShowsItsOwnGanZhiAndWeekday() {
        // 1 August 2025 falls in the leap sixth lunar month, yet the info line must give that
        // day's own month and day ganzhi and its weekday (Friday).
        binding.calendarView.scrollToCalendar(2025, 8, 1, true, true);
        assertEquals("农历闰六月初八", binding.tvDateLunar.getText().toString());
        assertEquals("乙巳蛇年 癸未月 壬寅日星期五", binding.tvDateLunarInfo.getText().toString());
    }

    @Test
    public void remindersOfTheMonthEditDeleteAdd() {
        // The two reminders are in different months, so after scrolling to March 2030 only 体检
        // should be listed.
        saved("体检", seconds(2030, 3, 5, 9, 0), seconds(2030, 3, 5, 10, 0), false);
        saved("年会", seconds(2030, 4, 1, 9, 0), seconds(2030, 4, 1, 10, 0), false);
        binding.calendarView.scrollToCalendar(2030, 3, 1, true, true);
        assertEquals(1, binding.recyView.getAdapter().getItemCount());
        assertEquals("体检", ((TextView) row(binding.recyView, 0, R.id.tv_info)).getText().toString());

        // The edit icon starts RemindEditActivity with the reminder's database id in the "id"
        // extra.
        tap(row(binding.recyView, 0, R.id.iv_edit));
        Intent edit = nextStarted(activity);
        assertEquals(RemindEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(DBUtil.remindListByStartTime(2030, 3).get(0).getId(), edit.getSerializableExtra("id"));

        // Deleting the row and confirming the prompt empties the March list, and only April's 年会
        // stays in the database.
        tap(row(binding.recyView, 0, R.id.iv_delete));
        confirm("是否要删除该提醒?");
        assertEquals(0, binding.recyView.getAdapter().getItemCount());
        assertEquals(1, DBUtil.remindListByStartTime().size());

        // The add icon starts the editor with no "id" extra, which marks a new reminder.
        tap(binding.ivAdd);
        assertFalse(nextStarted(activity).hasExtra("id"));
    }
}
