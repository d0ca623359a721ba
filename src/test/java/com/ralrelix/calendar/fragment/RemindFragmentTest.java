/*
 * Opens the remind tab (index 2) of MainActivity with reminders stored beforehand, then checks the
 * pinned banner, the list's day counts, and the edit, delete and add buttons. added stores a
 * reminder in two places, first as a phone-calendar event and then as a database row through the
 * inherited saved, so a delete can be checked against both. All times are epoch seconds.
 */
package com.ralrelix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.ralrelix.calendar.CalendarScreens;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.MainActivity;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.databinding.CalendarFragmentRemindBinding;
import com.ralrelix.calendar.utils.CalendarReminderUtils;
import com.ralrelix.calendar.utils.DBUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The remind tab. */
public class RemindFragmentTest extends CalendarScreens {
    private MainActivity activity;
    private CalendarFragmentRemindBinding binding;

    private void openRemindTab() {
        activity = openTab(2);
        // Each test calls this after storing its reminders, so the tab opens with them. The
        // fragment is found by its "remind" tag to read its binding.
        binding = ((RemindFragment) activity.getSupportFragmentManager().findFragmentByTag("remind")).binding;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(binding.recyView, position, id)).getText().toString();
    }

    /** a reminder as RemindEditActivity saves it: its phone-calendar event, then its row */
    private static Remind added(String title, long start, long end, boolean top) {
        // The event is written before the row, matching the order RemindEditActivity uses.
        CalendarReminderUtils.addCalendarEvent(RuntimeEnvironment.getApplication(), title, "", start, end);
        return saved(title, start, end, top);
    }

    @Test
    public void pinnedBannerListEditDeleteAdd() {
        long now = System.currentTimeMillis() / 1000;
        // 年会 is pinned and starts 2 days, 5 hours and 1 minute ahead. The banner shows whole days
        // and hours, "还有 2 天 5 时", and the row shows "2天后"; the extra minute keeps the hour at 5
        // while the test runs.
        Remind pinned = added("年会", now + 2 * 86400 + 5 * 3600 + 60, now + 3 * 86400, true);
        Remind other = added("复诊", now + 9 * 86400 + 60, now + 10 * 86400, false);
        // phoneEvents gives "title@start" for each event, here in the order they were added.
        assertEquals(List.of("年会@" + pinned.getStartTime(), "复诊@" + other.getStartTime()), phoneEvents());
        openRemindTab();

        assertEquals(View.VISIBLE, binding.llRemindTop.getVisibility());
        assertEquals("年会", binding.tvRemindName.getText().toString());
        assertEquals("还有 2 天 5 时", binding.tvCountDown.getText().toString());
        assertEquals("目标日：阳历" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(pinned.getStartTime() * 1000)),
                binding.tvRemindDate.getText().toString());
        assertEquals(2, binding.recyView.getAdapter().getItemCount());
        assertEquals("年会", rowText(0, R.id.tv_info));
        assertEquals("2天后", rowText(0, R.id.tv_day_num));
        assertEquals("9天后", rowText(1, R.id.tv_day_num));

        // The banner's edit button and each row's edit icon start the editor with that reminder's
        // id. Row 1 is 复诊, the later start.
        tap(binding.tvRemindEdit);
        assertEquals(pinned.getId(), nextStarted(activity).getSerializableExtra("id"));
        tap(row(binding.recyView, 1, R.id.iv_edit));
        assertEquals("复诊", DBUtil.remindListByStartTime().get(1).getTitle());
        assertEquals(DBUtil.remindListByStartTime().get(1).getId(), nextStarted(activity).getSerializableExtra("id"));

        // Deleting the pinned 年会 removes its row and its phone event and hides the banner, leaving
        // 复诊 alone.
        tap(row(binding.recyView, 0, R.id.iv_delete));
        confirm("是否要删除该提醒?");
        assertEquals(1, DBUtil.remindListByStartTime().size());
        assertEquals(1, binding.recyView.getAdapter().getItemCount());
        assertEquals("复诊", rowText(0, R.id.tv_info));
        assertEquals(View.GONE, binding.llRemindTop.getVisibility());
        assertEquals(List.of("复诊@" + other.getStartTime()), phoneEvents());

        tap(binding.ivRemindAdd);
        assertFalse(nextStarted(activity).hasExtra("id"));
    }

    @Test
    public void startedReminderIsInProgressUntilItsEndThenExpired() {
        long now = System.currentTimeMillis() / 1000;
        // 会议 has started but not ended, so the banner and its row read 进行中. 旧事 ended an hour ago,
        // reads 已过期, and is listed first because of its earlier start.
        saved("会议", now - 3600, now + 3600, true);
        saved("旧事", now - 7200, now - 3600, false);
        openRemindTab();
        assertEquals("进行中", binding.tvCountDown.getText().toString());
        assertEquals("已过期", rowText(0, R.id.tv_day_num));
        assertEquals("进行中", rowText(1, R.id.tv_day_num));
    }
}
