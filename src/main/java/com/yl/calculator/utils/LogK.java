package com.yl.calculator.utils;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogK {

    public static void e(String msg) {
        Log.e("LogK", msg);
    }
}
