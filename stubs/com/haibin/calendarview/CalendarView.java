/* Stand-in for com.haibin.calendarview.CalendarView (the CalendarView library, not served), written
 * from the app's calls: a month grid (6 weeks from Sunday) of day cells with the solar day, the lunar
 * day (cn.6tail lunar) and the scheme mark given by addSchemeDate. Tapping a cell selects that day;
 * a day of the previous or next month, of which the grid always shows some, opens that month. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.HashMap;
import java.util.Map;

/**
 * In this stub the month changes only through a tapped neighbouring day or scrollToCalendar,
 * whereas the library's CalendarView also pages between months by swiping.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside MIN_YEAR..MAX_YEAR was asked for; nothing changed. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Map<String, Calendar> schemes = new HashMap<>();
    private final FrameLayout[] cells = new FrameLayout[42];
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    /**
     * attrs reach only LinearLayout, so colours, sizes and week start are fixed here, whereas the
     * library reads them from its XML attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = text(w, 12, 0xFF7F8080);
            tv.setPadding(0, dp(6), 0, dp(6));
            header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                FrameLayout cell = new FrameLayout(context);
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(VERTICAL);
                texts.setGravity(Gravity.CENTER);
                texts.addView(text("", 16, 0));
                texts.addView(text("", 10, 0));
                cell.addView(texts, new FrameLayout.LayoutParams(-1, -1));
                TextView mark = text("", 9, Color.WHITE);
                cell.addView(mark, new FrameLayout.LayoutParams(dp(14), dp(14), Gravity.TOP | Gravity.END));
                row.addView(cell, new LayoutParams(0, dp(52), 1));
                cells[r * 7 + c] = cell;
            }
            addView(row);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(Solar.fromDate(now.getTime()).getLunar());
        showYear = selected.getYear();
        showMonth = selected.getMonth();
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH), false, true);
    }

    /** Shows the month of year-month-day and selects that day; the select listener hears of it only if invokeListener. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // smoothScroll is ignored and the month switches at once, whereas the library animates the
        // page change when it is true.
        select(day(Solar.fromYmd(year, month, day).getLunar()), false, invokeListener);
    }

    /** Adds scheme marks, keyed by Calendar.toString(), to those already shown. */
    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.putAll(schemeDates);
        render();
    }

    private void select(Calendar calendar, boolean isClick, boolean invokeListener) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        selected = calendar;
        boolean monthChanged = calendar.getYear() != showYear || calendar.getMonth() != showMonth;
        showYear = calendar.getYear();
        showMonth = calendar.getMonth();
        render();
        if (monthChanged && monthListener != null) monthListener.onMonthChange(showYear, showMonth);
        if (invokeListener && selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        // a month that begins on a Sunday starts a week earlier, so both neighbouring months always show
        first.add(java.util.Calendar.DAY_OF_MONTH, first.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY
                ? -7 : 1 - first.get(java.util.Calendar.DAY_OF_WEEK));
        for (FrameLayout cell : cells) {
            Lunar lunar = Solar.fromDate(first.getTime()).getLunar();
            Calendar c = day(lunar);
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
            Calendar scheme = schemes.get(c.toString());
            if (scheme != null) {
                c.setScheme(scheme.getScheme());
                c.setSchemeColor(scheme.getSchemeColor());
            }
            boolean inMonth = c.getMonth() == showMonth;
            LinearLayout texts = (LinearLayout) cell.getChildAt(0);
            TextView dayText = (TextView) texts.getChildAt(0);
            TextView lunarText = (TextView) texts.getChildAt(1);
            TextView mark = (TextView) cell.getChildAt(1);
            dayText.setText(String.valueOf(c.getDay()));
            int color = c.isCurrentDay() ? 0xFFFF9303 : inMonth ? 0xFF333333 : 0xFFCCCCCC;
            dayText.setTextColor(color);
            lunarText.setText(lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese());
            lunarText.setTextColor(inMonth ? 0xFF7F8080 : 0xFFCCCCCC);
            mark.setText(c.getScheme());
            mark.setVisibility(c.getScheme() == null ? GONE : VISIBLE);
            if (c.getScheme() != null) mark.setBackground(round(c.getSchemeColor(), 0));
            boolean isSelected = c.toString().equals(selected.toString());
            cell.setBackground(isSelected ? round(0x33FF9303, 0xFFFF9303) : null);
            cell.setContentDescription(c.getYear() + "年" + c.getMonth() + "月" + c.getDay() + "日");
            cell.setOnClickListener(v -> select(c, true, true));
        }
    }

    /** The grid day of that lunar date, with its lunar date and today flag. */
    private static Calendar day(Lunar l) {
        int year = l.getSolar().getYear();
        int month = l.getSolar().getMonth();
        int day = l.getSolar().getDay();
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        java.util.Calendar now = java.util.Calendar.getInstance();
        c.setCurrentDay(year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH));
        Calendar lunar = new Calendar();
        lunar.setYear(l.getYear());
        lunar.setMonth(Math.abs(l.getMonth()));
        lunar.setDay(l.getDay());
        lunar.setLeapMonth(l.getMonth() < 0 ? -l.getMonth() : 0);
        c.setLunarCalendar(lunar);
        return c;
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private GradientDrawable round(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(dp(6));
        if (stroke != 0) d.setStroke(dp(1), stroke);
        return d;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
