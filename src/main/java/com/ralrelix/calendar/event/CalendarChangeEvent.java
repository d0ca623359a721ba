package com.ralrelix.calendar.event;

/**
 * Asks the calendar tab to show a day.
 */
public class CalendarChangeEvent {
    /** yyyy-MM-dd */
    public String date;

    public CalendarChangeEvent(String date) {
        this.date = date;
    }
}
