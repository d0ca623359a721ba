/*
 * Tests MainActivity's four tabs, the mine tab's links, FeedBackActivity and
 * PermissionRemoveActivity under Robolectric, with the API server on port 18080 and the calendar
 * provider registered. MainActivity is opened with an "index" extra naming the starting tab: 0
 * count-down, 1 calendar, 2 remind, 3 mine, on ll_tab1 to ll_tab4. Tab state is read from the
 * fragment manager and the tab views: exactly one visible fragment of the expected class, and only
 * the chosen tab disabled.
 */
package com.ralrelix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.ralrelix.calendar.R;
import com.ralrelix.calendar.fragment.CalendarFragment;
import com.ralrelix.calendar.fragment.CountDownDayFragment;
import com.ralrelix.calendar.fragment.MineFragment;
import com.ralrelix.calendar.fragment.RemindFragment;
import com.ralrelix.stubs.ApiServer;
import com.ralrelix.stubs.PhoneCalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The calendar's tabs, the mine tab and the feedback and permission screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two calendar permissions, denied and later granted as a pair by
     * permissionSwitchRequestsAndReflects.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    @Before
    public void host() {
        ApiServer.start(18080);
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    private static void idle(long millis) {
        // idleFor moves the looper's fake clock forward and runs every task due within millis;
        // idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MainActivity main(int index) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index)).setup().get();
        // 200 ms of looper time lets delayed main-looper work from opening the activity run before
        // the caller looks.
        idle(200);
        return activity;
    }

    /** The one tab fragment shown, with its tab disabled (chosen) and the others enabled. */
    private static void assertShown(MainActivity activity, Class<? extends Fragment> type, int tab) {
        int shown = 0;
        // Counting visible fragments catches a switch that shows the new tab's fragment without
        // hiding the old one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown++;
                assertTrue(type.isInstance(f));
            }
        }
        assertEquals(1, shown);
        int[] tabs = {R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4};
        for (int i = 0; i < 4; i++) {
            // A tab is disabled exactly when it is the chosen one: for tab 2, ll_tab3 reads false
            // and the other three true.
            assertEquals(i != tab, activity.findViewById(tabs[i]).isEnabled());
        }
    }

    /** Taps a tab as a user would, after MainActivity's 1.2 s guard against quick repeat taps. */
    private static void tap(MainActivity activity, int id) throws InterruptedException {
        Thread.sleep(1250); // the guard reads the real clock
        activity.findViewById(id).performClick();
        idle(200);
    }

    @Test
    public void tabsSwitch() throws Exception {
        // Starting on index 2, the taps visit every tab once, in the order ll_tab1, ll_tab2,
        // ll_tab4, ll_tab3.
        MainActivity activity = main(2);
        assertShown(activity, RemindFragment.class, 2);
        tap(activity, R.id.ll_tab1);
        assertShown(activity, CountDownDayFragment.class, 0);
        tap(activity, R.id.ll_tab2);
        assertShown(activity, CalendarFragment.class, 1);
        tap(activity, R.id.ll_tab4);
        assertShown(activity, MineFragment.class, 3);
        tap(activity, R.id.ll_tab3);
        assertShown(activity, RemindFragment.class, 2);
        // Four fragments after visiting all four tabs: each tab's fragment is created once and
        // kept, never added twice.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void recreatedActivityTakesBackItsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup();
        idle(200);
        // recreate() destroys and rebuilds the activity as on a configuration change, passing its
        // saved state to the new instance.
        controller.recreate();
        idle(200);
        assertShown(controller.get(), RemindFragment.class, 2);
        // Only one fragment after recreation: the remind fragment comes back without a second copy
        // being added.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void mineOpensFeedbackAndPermission() {
        MainActivity activity = main(3);
        ShadowActivity shadow = shadowOf(activity);
        // Each getNextStartedActivity call takes the next intent from the shadow's queue, so the
        // two clicks are checked in order.
        activity.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_permission).performClick();
        assertEquals(PermissionRemoveActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackPostsToTheApi() throws Exception {
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.iv_feedback).performClick();
        // With the content field empty, submitting stops at this toast instead of posting.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("倒数日很好用");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.iv_feedback).performClick();
        // The reply arrives asynchronously; each round runs due looper tasks and sleeps 20 ms of
        // real time, for about five seconds at most, until the activity finishes.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            idle(0);
            Thread.sleep(20);
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionSwitchRequestsAndReflects() {
        // Denying first makes the permission screen open with the switch off.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CALENDAR);
        PermissionRemoveActivity activity = Robolectric.buildActivity(PermissionRemoveActivity.class).setup().get();
        Switch st = activity.findViewById(R.id.st_calendar);
        assertFalse(st.isChecked());

        st.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // The shadow grant comes before the answer is fed in, so the permission state the system
        // reports agrees with the granted result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(st.isChecked());

        // Turning it off sends the user to the app's system settings, where permissions are revoked.
        st.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
