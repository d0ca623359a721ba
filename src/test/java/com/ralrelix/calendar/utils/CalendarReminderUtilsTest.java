/*
 * Checks CalendarReminderUtils against PhoneCalendarProvider registered for the calendar
 * authority. Adding two events must leave a single calendar row and one reminder per event, with
 * start and end stored in milliseconds. Deleting by title and start must remove only that event
 * and its reminder.
 */
package com.ralrelix.calendar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.ralrelix.stubs.PhoneCalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarReminderUtilsTest {

    private static int count(ContentResolver resolver, android.net.Uri uri) {
        // Counts every row at the URI; the try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void addThenDeleteEvent() {
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        long start = 1_900_000_000L; // seconds

        // An end of 0 gives a one-hour event: DTEND is start*1000 + 3600000.
        assertTrue(CalendarReminderUtils.addCalendarEvent(context, "生日", "买蛋糕", start, 0));
        assertTrue(CalendarReminderUtils.addCalendarEvent(context, "会议", "", start + 7200, start + 9000));
        // Both events share one calendar row.
        assertEquals(1, count(resolver, CalendarContract.Calendars.CONTENT_URI));
        assertEquals(2, count(resolver, CalendarContract.Reminders.CONTENT_URI));
        try (Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.DESCRIPTION},
                CalendarContract.Events.TITLE + "=?", new String[]{"生日"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(start * 1000, cursor.getLong(0));
            assertEquals(start * 1000 + 3600_000, cursor.getLong(1));
            assertEquals("买蛋糕", cursor.getString(2));
        }

        // The event is matched by title plus start in seconds, so 会议 and its reminder stay.
        CalendarReminderUtils.deleteCalendarEvent(context, "生日", start);
        assertEquals(1, count(resolver, CalendarContract.Events.CONTENT_URI));
        assertEquals(1, count(resolver, CalendarContract.Reminders.CONTENT_URI));
    }
}
