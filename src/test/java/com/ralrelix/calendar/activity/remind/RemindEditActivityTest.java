/*
 * Tests RemindEditActivity adding a reminder and then editing it. Submit is pressed after each
 * field is filled, and the toast names the first check still failing: title, start date, a start
 * in the future, end after start. A valid form asks for confirmation, writes the reminder to the
 * database and adds a matching event to the phone calendar. Opening with the saved "id" extra
 * loads it for editing, and the edit changes the same row and event instead of adding new ones.
 */
package com.ralrelix.calendar.activity.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.ralrelix.calendar.CalendarScreens;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.utils.DBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Adding and editing a reminder. */
public class RemindEditActivityTest extends CalendarScreens {
    /**
     * Both are replaced by each open(), so later lookups act on the newest screen.
     */
    private Activity activity;
    private View root;

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(RemindEditActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
    }

    private void submitShows(String message) {
        tap(root.findViewById(R.id.iv_submit));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** the row opens DateWithTimeDialog; the user turns its pickers and presses 确定 */
    private void pick(int row, int year, int month, int day, int hour, int minute) {
        tap(root.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.cala_date)).updateDate(year, month - 1, day);
        ((TimePicker) dialog.findViewById(R.id.cala_time)).setHour(hour);
        ((TimePicker) dialog.findViewById(R.id.cala_time)).setMinute(minute);
        tap(dialog.findViewById(R.id.cala_ok));
    }

    @Test
    public void addWithTheChecksOnTheWayThenEdit() {
        open(new Intent(RuntimeEnvironment.getApplication(), RemindEditActivity.class));
        assertEquals("添加提醒", text(root, R.id.tv_title));
        submitShows("请输入标题");
        ((EditText) root.findViewById(R.id.et_title)).setText("体检");
        submitShows("请选择开始日期");
        pick(R.id.ll_time_start, 2020, 1, 1, 9, 30);
        // The start shows with zero-padded month, day, hour and minute.
        assertEquals("2020年01月01日 09时30分", text(root, R.id.tv_time_start));
        // A start in 2020 lies in the past, so the future-time check fails next.
        submitShows("请设置一个未来时间");
        pick(R.id.ll_time_start, 2030, 3, 5, 9, 30);
        // With the start now in the future and no end picked, the end check is the next to fail.
        submitShows("结束时间必须晚于开始时间");
        pick(R.id.ll_time_end, 2030, 3, 5, 11, 0);
        tap(root.findViewById(R.id.tv_type));
        ArrayList<View> work = new ArrayList<>();
        // The type dialog's options are found by their text, and the first view reading 工作 is
        // tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(work, "工作", View.FIND_VIEWS_WITH_TEXT);
        tap(work.get(0));
        tap(root.findViewById(R.id.iv_top));
        // The pin state is read from the resource the icon was created from; calendar_bg_49 goes
        // with the topStatus of 1 stored below.
        assertEquals(R.drawable.calendar_bg_49, shadowOf(((ImageView) root.findViewById(R.id.iv_top)).getDrawable()).getCreatedFromResId());
        ((EditText) root.findViewById(R.id.et_content)).setText("空腹");
        tap(root.findViewById(R.id.iv_submit));
        confirm("确认添加提醒");
        assertTrue(activity.isFinishing());
        // The earliest reminder by start time is taken as the one just added.
        Remind remind = DBUtil.remindListByStartTime().get(0);
        long start = seconds(2030, 3, 5, 9, 30);
        // One joined string shows every stored field in a single failure message; start and end
        // are seconds for 09:30 and 11:00 on 2030-03-05.
        assertEquals("体检 工作 空腹 1 " + start + " " + seconds(2030, 3, 5, 11, 0), remind.getTitle() + " " + remind.getType()
                + " " + remind.getContent() + " " + remind.getTopStatus() + " " + remind.getStartTime() + " " + remind.getEndTime());
        assertEquals(List.of("体检@" + start), phoneEvents());

        // Opening with the reminder's id puts the screen in edit mode with the stored title and
        // type filled in.
        open(new Intent(RuntimeEnvironment.getApplication(), RemindEditActivity.class).putExtra("id", remind.getId()));
        assertEquals("编辑提醒 体检 工作", text(root, R.id.tv_title) + " " + text(root, R.id.et_title) + " " + text(root, R.id.tv_type));
        ((EditText) root.findViewById(R.id.et_title)).setText("复查");
        tap(root.findViewById(R.id.iv_submit));
        confirm("确认编辑提醒");
        List<Remind> reminds = DBUtil.remindListByStartTime();
        // Still one row after the edit, and the same id now carries the new title.
        assertEquals(1, reminds.size());
        assertEquals(remind.getId() + " 复查", reminds.get(0).getId() + " " + reminds.get(0).getTitle());
        // The phone event is updated in place: one event, new title, same start.
        assertEquals(List.of("复查@" + start), phoneEvents());
    }
}
