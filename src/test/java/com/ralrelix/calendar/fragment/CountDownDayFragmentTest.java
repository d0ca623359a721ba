/*
 * Exercises the countdown tab of MainActivity under Robolectric by clicking real views: the
 * festival strip, creating, editing and removing a user countdown, the live time-left text, and
 * the interval screen. host starts the API server on port 18080, registers PhoneCalendarProvider
 * under the calendar authority and grants both calendar permissions, so the app's phone-calendar
 * writes land where phoneEvents can count them. Robolectric only records intents passed to
 * startActivity, so each test reads the next started intent and builds that activity itself. The
 * main looper is advanced with idle so delayed work, such as dialogs and the per-second countdown
 * redraws, gets to run.
 */
package com.ralrelix.calendar.fragment;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.CountDownCreatActivity;
import com.ralrelix.calendar.activity.IntervalActivity;
import com.ralrelix.calendar.activity.MainActivity;
import com.ralrelix.calendar.bean.CountDownDay;
import com.ralrelix.calendar.storage.db.DBManager;
import com.ralrelix.stubs.ApiServer;
import com.ralrelix.stubs.PhoneCalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** The countdown tab (festival strip, the user's countdowns, 间隔), used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class CountDownDayFragmentTest {

    @Before
    public void host() {
        ApiServer.start(18080);
        // Content-resolver calls on CalendarContract URIs now reach this provider class.
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY);
        // Both permissions are granted to the application, so the app's permission checks for the
        // calendar pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    private static void idle(long millis) {
        // idleFor runs main-looper tasks that fall due within the given span by advancing
        // Robolectric's clock, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MainActivity main(int index) {
        // The "index" extra picks the starting tab: 0 opens the countdown tab, and 1 (the value
        // the strip sends) opens the calendar tab. idle(200) lets work posted during setup finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index)).setup().get();
        idle(200);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The phone calendar's events (the provider stand-in) with this title. */
    private static int phoneEvents(String title) {
        // Queries the Events table for rows whose title equals the argument; the
        // try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, CalendarContract.Events.TITLE + "=?", new String[]{title}, null)) {
            return c.getCount();
        }
    }

    private static void pickDate(Calendar when) {
        // Fills in the most recent dialog as a date picker. DatePicker months are 0-based like
        // Calendar.MONTH, so the values pass straight through.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.cala_date)).updateDate(when.get(Calendar.YEAR),
                when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.cala_time);
        // The time is set only when the dialog shows its TimePicker; the interval screen's dates
        // are picked the same way.
        if (time.getVisibility() == View.VISIBLE) {
            time.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
            time.setCurrentMinute(when.get(Calendar.MINUTE));
        }
        // The dialog's OK button applies the choice, and the screen validates it immediately.
        dialog.findViewById(R.id.cala_ok).performClick();
    }

    private static String saveAndToast(Activity create) {
        // Save reports a missing field as a toast, so the latest toast text is the validation
        // result.
        create.findViewById(R.id.tv_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void festivalStripOpensCalendarOnThatDay() {
        MainActivity activity = main(0);
        RecyclerView strip = activity.findViewById(R.id.recy_festival);
        // Takes the strip's first laid-out row; its tv_date is "yyyy-MM-dd", which is split below.
        View first = strip.getChildAt(0);
        String date = text(first, R.id.tv_date);
        assertTrue(text(first, R.id.tv_festival).length() > 0);
        first.performClick();

        // Tapping a festival asks for MainActivity on the calendar tab, index 1. The test builds
        // that activity from the recorded intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", 0));
        MainActivity calendar = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        idle(400);
        // Parsing to int drops leading zeros, so "2024-10-01" becomes "2024年10月1日", the calendar
        // header's form.
        String[] ymd = date.split("-");
        assertEquals(String.format("%s年%s月%s日", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                Integer.parseInt(ymd[2])), text(calendar, R.id.tv_date));
    }

    /** Each festival's date is today plus its days left, with that date's weekday; 元旦节 is on 1 January. */
    @Test
    public void festivalDaysLeftAndWeekdays() throws Exception {
        MainActivity activity = main(0);
        RecyclerView strip = activity.findViewById(R.id.recy_festival);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat week = new SimpleDateFormat("EEEE", Locale.CHINA);
        boolean newYear = false;
        // The strip must have more than ten entries.
        int count = strip.getAdapter().getItemCount();
        assertTrue(count > 10);
        for (int i = 0; i < count; i++) {
            // Only rows inside the view are bound, so each position is scrolled to and laid out
            // with idle(0) before findViewByPosition can return it.
            strip.scrollToPosition(i);
            idle(0);
            View row = strip.getLayoutManager().findViewByPosition(i);
            Calendar day = Calendar.getInstance();
            String left = text(row, R.id.tv_last_time);
            // tv_last_time reads "今天" or "N天后". For example, "5天后" adds 5 days to today, and the
            // row's date and Chinese weekday name must match that day.
            day.add(Calendar.DATE, left.equals("今天") ? 0 : Integer.parseInt(left.replace("天后", "")));
            assertEquals(format.format(day.getTime()), text(row, R.id.tv_date));
            assertEquals(week.format(day.getTime()), text(row, R.id.tv_week));
            // At least one row must be 元旦节 dated 1 January.
            newYear |= text(row, R.id.tv_festival).contains("元旦节") && text(row, R.id.tv_date).endsWith("-01-01");
        }
        assertTrue(newYear);
    }

    @Test
    public void countdownCreateListTickRemove() throws Exception {
        MainActivity activity = main(0);
        activity.findViewById(R.id.iv_add).performClick();
        // The add icon starts CountDownCreatActivity for a result; the test keeps this intent to
        // feed the result back later.
        Intent createIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity create = Robolectric.buildActivity(CountDownCreatActivity.class, createIntent).setup().get();

        // Save checks the fields in order: title, time, category, then content. Each empty field
        // gives its own toast, and filling it moves the message on to the next.
        assertEquals("请输入事件标题", saveAndToast(create));
        ((EditText) create.findViewById(R.id.et_title)).setText("考试");
        assertEquals("请选择事件时间", saveAndToast(create));
        create.findViewById(R.id.tv_date).performClick();
        Calendar past = Calendar.getInstance();
        // Yesterday is refused as soon as it is picked, before save is pressed.
        past.add(Calendar.DATE, -1);
        pickDate(past);
        assertEquals("请设置一个未来时间", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tv_date).performClick();
        // Three days ahead at 09:30. The field ending in " 09时30分" shows that the time picker was
        // offered and applied.
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DATE, 3);
        future.set(Calendar.HOUR_OF_DAY, 9);
        future.set(Calendar.MINUTE, 30);
        pickDate(future);
        assertTrue(text(create, R.id.tv_date).endsWith(" 09时30分"));
        assertEquals("请选择事件分类", saveAndToast(create));
        create.findViewById(R.id.tv_type).performClick();
        ViewGroup types = ShadowDialog.getLatestDialog().findViewById(R.id.cala_types);
        // The first child of cala_types is the 生日 category.
        types.getChildAt(0).performClick();
        assertEquals("生日", text(create, R.id.tv_type));
        assertEquals("请输入事件内容", saveAndToast(create));
        ((EditText) create.findViewById(R.id.et_content)).setText("带准考证");
        create.findViewById(R.id.tv_save).performClick();
        // The confirm dialog is looked up only after the looper has advanced 1.6 s past save. Its
        // tv_add button completes creation and finishes the screen.
        idle(1600);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        assertEquals("新建倒计时成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());

        // Robolectric does not deliver activity results, so RESULT_OK is handed back to the main
        // activity by hand, and the list then shows the new row.
        shadowOf(activity).receiveResult(createIntent, Activity.RESULT_OK, null);
        idle(100);
        RecyclerView list = activity.findViewById(R.id.recy_my);
        View row = list.getChildAt(0);
        assertEquals("考试", text(row, R.id.tv_title));
        assertEquals("生日", text(row, R.id.tv_type));
        String left = text(row, R.id.tv_count_down);
        // The day count depends on the hour now. At 08:00 the target, three days ahead at 09:30,
        // reads "还有3天1时30分…"; at 12:00 it reads "还有2天21时30分…", hence [23].
        assertTrue(left, left.matches("还有[23]天\\d+时\\d+分\\d+秒"));
        // idle advances only the looper clock, while the text is computed from wall time, so real
        // time must pass before a tick can show a different value.
        Thread.sleep(1100); // the app reads the real clock
        idle(1000);
        assertTrue(!left.equals(text(list.getChildAt(0), R.id.tv_count_down)));
        // Creating the countdown also wrote exactly one phone-calendar event with its title.
        assertEquals(1, phoneEvents("考试"));

        list.getChildAt(0).performClick();
        // Tapping a row reopens the create screen in edit mode, filled from the stored countdown.
        Intent editIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(CountDownCreatActivity.class, editIntent).setup().get();
        assertEquals("编辑倒计时", text(edit, R.id.tv_title));
        assertEquals("带准考证", text(edit, R.id.et_content));
        ((EditText) edit.findViewById(R.id.et_title)).setText("期末考试");
        edit.findViewById(R.id.tv_save).performClick();
        idle(1600);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        assertEquals("编辑倒计时成功", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(editIntent, Activity.RESULT_OK, null);
        idle(100);
        assertEquals("期末考试", text(list.getChildAt(0), R.id.tv_title));
        // After the rename, no phone event is left under the old title.
        assertEquals(0, phoneEvents("考试"));

        assertTrue(list.getChildAt(0).performLongClick()); // consumed, so no tap follows
        // Confirming the prompt removes the countdown from the database, from the phone calendar
        // under its new title, and from the adapter's data.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_tv_prompt_sure).performClick();
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        idle(100);
        assertEquals(0, DBManager.get().getCountDownDayDao().count());
        assertEquals(0, phoneEvents("期末考试"));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** A row's days/hours/minutes/seconds left, and 已到期 once its moment has passed while shown. */
    @Test
    public void countdownTimeLeftAndExpiry() throws Exception {
        // Epoch seconds, the unit of the countdown's start timestamp.
        long now = System.currentTimeMillis() / 1000;
        DBManager.get().getCountDownDayDao().insert(new CountDownDay(null, "开会", "", now + 2, "工作", ""));
        // 90061 s is 1 day, 1 h, 1 min and 1 s. With 30 s more the total is 90091 s, and the row
        // reads "还有1天1时1分N秒" while the seconds run down.
        DBManager.get().getCountDownDayDao().insert(new CountDownDay(null, "发布", "", now + 90061 + 30, "工作", ""));
        MainActivity activity = main(0);
        RecyclerView list = activity.findViewById(R.id.recy_my);
        // The test expects 发布 at position 1 and 开会 at position 0, and binds each by scrolling to
        // it.
        list.scrollToPosition(1);
        idle(0);
        assertTrue(text(list.getLayoutManager().findViewByPosition(1), R.id.tv_count_down).matches("还有1天1时1分\\d+秒"));
        list.scrollToPosition(0);
        idle(0);
        // 开会 falls due 2 s after it is inserted. Sleeping 2.5 s puts that moment in the past, and
        // idling then lets the tick redraw it as 已到期.
        Thread.sleep(2500); // the app reads the real clock
        idle(1000);
        assertEquals("已到期", text(list.getLayoutManager().findViewByPosition(0), R.id.tv_count_down));
    }

    @Test
    public void intervalDaysBetweenTwoDates() {
        MainActivity activity = main(0);
        // tv_intervals opens IntervalActivity, whose two dates start out equal, giving "相差 0 天".
        activity.findViewById(R.id.tv_intervals).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntervalActivity.class.getName(), opened.getComponent().getClassName());
        Activity interval = Robolectric.buildActivity(IntervalActivity.class, opened).setup().get();
        assertEquals("相差 0 天", text(interval, R.id.tv_days));

        Calendar when = Calendar.getInstance();
        // Start is 1 March 2024 and end is 1 January 2024: 31 days of January plus 29 of leap-year
        // February gives 60. The gap is shown without a sign even though the end comes first, and
        // the start date is shown zero-padded.
        when.set(2024, Calendar.MARCH, 1);
        interval.findViewById(R.id.tv_start_date).performClick();
        pickDate(when);
        when.set(2024, Calendar.JANUARY, 1);
        interval.findViewById(R.id.tv_end_date).performClick();
        pickDate(when);
        assertEquals("2024年03月01日", text(interval, R.id.tv_start_date));
        assertEquals("相差 60 天", text(interval, R.id.tv_days));
    }
}
