/*
 * A plain holder for one festival card. The festival adapter reads its four fields as they are,
 * and date and week are ready-made text.
 */
package com.ralrelix.calendar.bean;

/**
 * A festival day of the countdown tab's festival strip.
 */
public class FestivalBean {
    private String festival;
    /** yyyy-MM-dd */
    private String date;
    private String week;
    /** days from today */
    private int lastTime;

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * The adapter shows 0 as 今天 and any other value n as n天后, e.g. 3 becomes 3天后.
     */
    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }
}
