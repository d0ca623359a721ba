package com.ralrelix.calendar.storage.db;

import android.content.Context;

import com.ralrelix.calendar.storage.db.greendao.CountDownDayDao;
import com.ralrelix.calendar.storage.db.greendao.DaoMaster;
import com.ralrelix.calendar.storage.db.greendao.DaoSession;
import com.ralrelix.calendar.storage.db.greendao.RemindDao;
import com.yl.vlibrary.app.LApp;

/**
 * The app's database (calendar.db): reminders and countdowns.
 */
public class DBManager {
    private static final String DB_NAME = "calendar.db";
    private static DBManager instance;

    private final Context context;
    private final DaoMaster.OpenHelper helper;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        this.context = context;
        helper = new DaoMaster.OpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Opens the database on first use with the application context; an application started anew
     * (as each Robolectric test is) gets its own, the previous one being closed.
     */
    public static synchronized DBManager get() {
        Context context = LApp.getContext();
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = new DBManager(context);
        }
        return instance;
    }

    public RemindDao getRemindDao() {
        return daoSession.getRemindDao();
    }

    public CountDownDayDao getCountDownDayDao() {
        return daoSession.getCountDownDayDao();
    }
}
