package com.ralrelix.calendar.utils;

import android.content.Context;

import com.ralrelix.calendar.bean.Remind;

/**
 * A reminder's alert: the event with its reminder that CalendarReminderUtils.addCalendarEvent
 * writes into the phone calendar when the reminder is saved.
 */
public class RemindServiceHelper {
    /** Removes that reminder's event, and so its alert, from the phone calendar. */
    public static void remindCancel(Context context, Remind remind) {
        CalendarReminderUtils.deleteCalendarEvent(context, remind.getTitle(), remind.getStartTime());
    }
}
