package com.yl.vlibrary.app;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;

/**
 * The Application: keeps the application context and sets up the toast helper at launch.
 */
public class LApp extends Application {
    private static final String CHANNEL = "official";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The store channel the app was built for.
     */
    public static String getChannel() {
        return CHANNEL;
    }
}
