package com.ralrelix.calendar.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timer: start(seconds) calls TimeCallBack.onTimeEnd on the main thread when the time is
 * up; setTimeCallBack(null) stops a pending one.
 */
public class DelayUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeCallBack timeCallBack;
    private final Runnable timeEnd = new Runnable() {
        @Override
        public void run() {
            if (timeCallBack != null) {
                timeCallBack.onTimeEnd();
            }
        }
    };

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
        if (timeCallBack == null) {
            handler.removeCallbacks(timeEnd);
        }
    }

    public void start(float seconds) {
        handler.removeCallbacks(timeEnd);
        handler.postDelayed(timeEnd, (long) (seconds * 1000));
    }

    public interface TimeCallBack {
        void onTimeEnd();
    }
}
