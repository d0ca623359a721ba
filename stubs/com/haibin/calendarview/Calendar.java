/* Stand-in for com.haibin.calendarview.Calendar (the CalendarView library, not served): one day of
 * CalendarView's month grid, written from the app's calls: its solar date, its lunar date (with the
 * leap month), whether it is today, and the scheme mark (text and colour) the app puts on it. */
package com.haibin.calendarview;

public class Calendar {

    private int year;
    private int month;
    private int day;
    /** The lunar month number when this (lunar) day lies in a leap month, else 0. */
    private int leapMonth;
    private Calendar lunarCalendar;
    private boolean currentDay;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLeapMonth() {
        return leapMonth;
    }

    void setLeapMonth(int leapMonth) {
        this.leapMonth = leapMonth;
    }

    /** The same day on the lunar calendar (year, month, day and leap month). */
    public Calendar getLunarCalendar() {
        return lunarCalendar;
    }

    void setLunarCalendar(Calendar lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** yyyyMMdd: the key of the scheme map given to CalendarView.addSchemeDate. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
