/*
 * Drives PermissionRemoveActivity's calendar switch through a denial and then a grant. A click
 * asks for the write and read calendar permissions; Robolectric records the request without
 * answering it, so the test feeds each answer back through onRequestPermissionsResult itself. A
 * denial must show the settings hint dialog, and a grant must turn the switch on and leave the
 * activity's manager reporting both permissions held.
 */
package com.base.mclibrary.utils.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.PermissionRemoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The permission answer travels BaseActivity.onRequestPermissionsResult -> manager.requestCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionsManagerTest {

    @Test
    public void calendarSwitchRequestsAndAnswersThroughTheCallback() {
        // setup() runs create, start and resume, so the switch is laid out and clickable before
        // the first click.
        ActivityController<PermissionRemoveActivity> controller = Robolectric.buildActivity(PermissionRemoveActivity.class).setup();
        PermissionRemoveActivity activity = controller.get();
        CompoundButton sw = activity.findViewById(R.id.st_calendar);
        assertFalse(sw.isChecked());

        // Denied: the screen tells the user to allow it in the settings.
        sw.performClick();
        // The recorded request keeps its request code and permission array; both are reused for
        // the denial and the grant.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限被拒绝，请在设置中允许该权限", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // Granted: the switch is turned on by requestSuccess.
        controller.pause().resume();
        assertFalse(sw.isChecked());
        sw.performClick();
        sw.setChecked(false); // only requestSuccess may turn it on again
        // The shadow application is granted the permissions before the answer is fed in, so the
        // package manager's state agrees with the result array and checkPermission at the end can
        // return true.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(sw.isChecked());
        assertFalse(dialog.isShowing());
        assertTrue(activity.manager.checkPermission(request.requestedPermissions));
    }
}
