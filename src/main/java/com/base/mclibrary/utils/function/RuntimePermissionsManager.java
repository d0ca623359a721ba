package com.base.mclibrary.utils.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of one activity. The answer to a request arrives in the activity's (or
 * fragment's) onRequestPermissionsResult, which calls requestCallback.
 */
public class RuntimePermissionsManager {
    private static final int REQUEST_CODE = 100;
    private final Activity activity;
    public RequestCallback requestCallback;

    public interface RequestCallback {
        void requestSuccess();

        void requestFailed();
    }

    public RuntimePermissionsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every permission is granted.
     */
    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the callback and asks for the permissions; when all are already granted it succeeds at once.
     */
    public void workwithPermission(String[] permissions, RequestCallback callback) {
        requestCallback = callback;
        if (checkPermission(permissions)) {
            callback.requestSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /**
     * Tells the user to allow the permission in the app's settings, with a button that opens them.
     */
    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("权限被拒绝，请在设置中允许该权限")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
