package com.ralrelix.calendar.utils;

import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.storage.db.DBManager;
import com.ralrelix.calendar.storage.db.greendao.RemindDao;

import java.util.Calendar;
import java.util.List;

/**
 * Reminder reads and writes on the app's database.
 */
public class DBUtil {

    /** Inserts a new reminder or updates a stored one (same id). */
    public static void remindAdd(Remind remind) {
        DBManager.get().getRemindDao().insertOrReplace(remind);
    }

    public static void deleteRemindById(Remind remind) {
        DBManager.get().getRemindDao().deleteByKey(remind.getId());
    }

    /** All reminders, earliest start first. */
    public static List<Remind> remindListByStartTime() {
        return DBManager.get().getRemindDao().queryBuilder()
                .orderAsc(RemindDao.Properties.StartTime).list();
    }

    /** The reminders starting in that month (month 1-12, local time), earliest start first. */
    public static List<Remind> remindListByStartTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long from = calendar.getTimeInMillis() / 1000;
        calendar.add(Calendar.MONTH, 1);
        long to = calendar.getTimeInMillis() / 1000;
        return DBManager.get().getRemindDao().queryBuilder()
                .where(RemindDao.Properties.StartTime.ge(from), RemindDao.Properties.StartTime.lt(to))
                .orderAsc(RemindDao.Properties.StartTime).list();
    }
}
