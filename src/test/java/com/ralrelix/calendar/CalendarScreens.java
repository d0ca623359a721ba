/*
 * Shared helpers for the calendar app's screen tests under Robolectric. Before each test the
 * PhoneCalendarProvider is registered, the API server is started on port 18080 and both calendar
 * permissions are granted. Subclasses then open screens, tap views, wait on the main looper and
 * read results back from the reminder database and the phone calendar. Taps, opens and waits all
 * run the main looper, so work posted there has run before any assertion reads a view.
 */
package com.ralrelix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.calendar.activity.MainActivity;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.utils.DBUtil;
import com.ralrelix.stubs.ApiServer;
import com.ralrelix.stubs.PhoneCalendarProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the calendar screens' tests: the stand-ins, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class CalendarScreens {

    /** the phone calendar and web API stand-ins, calendar permissions granted */
    @Before
    public void startStandIns() {
        // Registering under CalendarContract.AUTHORITY routes the calendar queries of the app and
        // of phoneEvents to PhoneCalendarProvider.
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY);
        ApiServer.start(18080);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** the calendar app opened on a tab (1 calendar, 2 remind) */
    public static MainActivity openTab(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        // setup() runs create, start and resume; the idle that follows runs whatever the opened
        // tab posted to the main looper before the caller looks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** idles the main looper (where the web API answers) until the condition holds */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of looper idle plus a real 20 ms sleep, about five seconds in all; the
        // sleep gives work running off the main thread time to post its result, and the next idle
        // runs it.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with "timed out" instead of
        // returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static long seconds(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, so month - 1 turns March (3) into Calendar.MARCH; with
        // clear() zeroing seconds and milliseconds, seconds(2030, 3, 5, 9, 30) is exact to the
        // minute.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis() / 1000;
    }

    public static Remind saved(String title, long start, long end, boolean top) {
        Remind remind = new Remind();
        remind.setTitle(title);
        remind.setStartTime(start);
        remind.setEndTime(end);
        remind.setTopStatus(top ? 1 : 0);
        // The reminder goes straight into the database through DBUtil, without passing through the
        // edit screen.
        DBUtil.remindAdd(remind);
        return remind;
    }

    /** the phone calendar's events as title@start (s) */
    public static List<String> phoneEvents() {
        List<String> events = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null)) {
            while (cursor.moveToNext()) events.add(cursor.getString(0) + "@" + cursor.getLong(1) / 1000);
        }
        return events;
    }

    /** a click that lands only on a shown, enabled view, as a finger's would */
    public static void tap(View view) {
        // checkedPerformClick returns false for a hidden or disabled view, where a plain
        // performClick would still run the listener; the idle then runs what the click posted.
        assertTrue(shadowOf(view).checkedPerformClick());
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a view of the list's row at position */
    public static View row(RecyclerView list, int position, int id) {
        // Idling first lets the list bind pending rows; a position not laid out yields a null
        // holder and fails here.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView.findViewById(id);
    }

    /** ConfimDialog asks the question; its buttons answer after 1.5 s; 确定 */
    public static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // Advancing the looper's clock by exactly 1500 ms runs the delayed step, so tv_add is live
        // when tapped; tap would fail on a disabled button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tap(dialog.findViewById(R.id.tv_add));
    }

    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
