/*
 * Static helpers for runtime permissions and location providers. One path checks a fixed set of
 * camera and storage permissions and requests the whole set at once under REQUEST_CODE; another
 * checks a single permission and, unless the request code is 10011, explains through a dialog
 * before requesting. The location helpers ask the system LocationManager about the GPS and network
 * providers, and the service dialog either opens location settings or finishes the calling
 * activity.
 */
package com.yl.calculator.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CalPermissionHelp {

    /**
     * Checked and requested as one set; a single missing entry makes the whole set count as not
     * granted.
     */
    private static final String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Sent with the batch request so the activity's result callback can match the reply.
     */
    public static final int REQUEST_CODE = 5;


    public static boolean isPermissionGranted(final Activity activity) {
        // Below Android 6.0 permissions are granted at install, so the loop is skipped and true is
        // returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            for (int i = 0; i < permission.length; i++) {
                int state = ContextCompat.checkSelfPermission(activity, permission[i]);
                if (state != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean checkPermission(final Activity activity) {
        if (isPermissionGranted(activity)) {
            return true;
        } else {
            // The result arrives asynchronously in the activity, and false means "requested, not
            // yet granted".
            ActivityCompat.requestPermissions(activity, permission, REQUEST_CODE);
        }
        return false;
    }

    /**
     * 单个 权限申请
     *
     * @param per 权限
     */
    public static boolean checkPermission(final Activity activity, final String per, final int requestCode) {
        // Returns true only when already granted; otherwise it returns false at once and any grant
        // reaches the activity later under requestCode.
        int state = ContextCompat.checkSelfPermission(activity, per);
        Log.d("checkPermission", "checkPermission=" + state);
        if (state == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Code 10011 requests directly without the dialog; any other code shows the dialog
            // first, and cancelling it makes no request.
            if (requestCode != 10011) {
                new AlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("当前应用缺少必要权限，将导致应用无法正常使用。请授予所需权限。")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{per}, requestCode);
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{per}, requestCode);
            }
            return false;
        }
    }


    /**
     * True when either the GPS or the network provider is enabled, which the fragment checks
     * before reading cached locations.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    public static void showLocServiceDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("手机未开启位置定位")
                .setMessage("请在设置中将'位置定位'服务功能打开")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancelling finishes the context, so the context passed in must be an
                    // Activity or this cast throws.
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
            }
        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Location settings are tried first; if nothing handles that action the general
                // settings screen is tried, and a second failure is only printed. NEW_TASK lets a
                // non-activity context start it.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }).show();


    }

    /**
     * Reports one provider each, letting getLocation skip a disabled provider instead of reading
     * its cache.
     */
    public static boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean netWorkIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public interface success {
        void success();
    }
}
