/*
 * Writes a boolean into the app-private preferences file mc_base_sp. apply() saves it in the
 * background.
 */
package com.base.mclibrary.utils.currency;

import android.content.Context;

public class SPUtils {
    private static final String SP_NAME = "mc_base_sp";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
