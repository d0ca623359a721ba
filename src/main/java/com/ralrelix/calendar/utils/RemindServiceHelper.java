package com.ralrelix.calendar.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralrelix.calendar.bean.Remind;

/**
 * A reminder's alarm: a broadcast PendingIntent keyed by the reminder's id.
 */
public class RemindServiceHelper {
    public static final String ACTION_REMIND = "com.ralrelix.calendar.action.REMIND";

    /** Cancels the alarm set for that reminder, if there is one. */
    public static void remindCancel(Context context, Remind remind) {
        Intent intent = new Intent(ACTION_REMIND).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, remind.getId().intValue(), intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
