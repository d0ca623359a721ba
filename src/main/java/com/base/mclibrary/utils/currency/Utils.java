/*
 * Static helpers for view text, list emptiness, dp-to-pixel conversion and the package's version
 * name.
 */
package com.base.mclibrary.utils.currency;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.List;

public class Utils {

    /**
     * The view's text without leading and trailing blanks.
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * A null list counts as empty, just like a list with no elements.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The app's versionName, or "" when the package has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
