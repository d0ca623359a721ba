/*
 * Shows a switch that reflects whether calendar write permission is held and lets the user turn it
 * on or off. Turning it on requests read and write access. Turning it off records
 * "removePermission" as true and opens this app's system settings page, because a granted
 * permission can only be revoked there. onResume reads the permission again, so the switch matches
 * the real state when the user comes back from settings. setOthers resets the flag to false when
 * the screen is set up.
 */
package com.ralrelix.calendar.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.databinding.CalendarActivityPermissionBinding;
import com.umeng.analytics.MobclickAgent;

/**
 * 权限移除
 */
public class PermissionRemoveActivity extends BaseActivity<CalendarActivityPermissionBinding> {

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.stCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isChecked already holds the state after this tap's toggle, so true means the
                // user is turning access on.
                if (binding.stCalendar.isChecked()) {
                    manager.workwithPermission(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            binding.stCalendar.setChecked(true);
                        }

                        @Override
                        public void requestFailed() {
                            manager.showDialog();
                        }
                    });
                } else {

                    // The flag is saved before leaving for settings so that it is already stored
                    // when this app goes into the background.
                    SPUtils.saveBoolean(PermissionRemoveActivity.this, "removePermission", true);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    // The package URI points the settings screen at this app's own details page.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setOthers() {
        SPUtils.saveBoolean(PermissionRemoveActivity.this,"removePermission",false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("权限移除"); //统计页面("界面名称")
        // Only write permission decides the switch state, even though both read and write are
        // requested when turning it on.
        if (manager.checkPermission(new String[]{Manifest.permission.WRITE_CALENDAR})) {
            binding.stCalendar.setChecked(true);
        } else {
            binding.stCalendar.setChecked(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("权限移除");
    }

    @Override
    protected CalendarActivityPermissionBinding getViewBinding() {
        return CalendarActivityPermissionBinding.inflate(getLayoutInflater());

    }
}
