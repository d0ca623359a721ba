/*
 * Checks DBUtil's reminder queries and the countdown DAO's raw queries against the app database. A
 * month query must include reminders from 00:00 on the first day to 23:00 on the last day and
 * leave out the neighbouring months. The full list must be ordered by start time, calling
 * remindAdd again on a stored object must update it, and both delete paths must remove their row.
 */
package com.ralrelix.calendar.utils;

import static org.junit.Assert.assertEquals;

import com.ralrelix.calendar.bean.CountDownDay;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.storage.db.DBManager;
import com.ralrelix.calendar.storage.db.greendao.CountDownDayDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    private static long seconds(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeros the minutes' seconds and milliseconds, so each value is an exact hour. The
        // month is 1-based here and converted for Calendar.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static Remind remind(String title, long start) {
        Remind remind = new Remind();
        remind.setTitle(title);
        remind.setStartTime(start);
        // Each reminder lasts one hour.
        remind.setEndTime(start + 3600);
        return remind;
    }

    private static List<String> titles(List<Remind> reminds) {
        List<String> titles = new ArrayList<>();
        for (Remind remind : reminds) {
            titles.add(remind.getTitle());
        }
        return titles;
    }

    @Test
    public void monthQueryAddUpdateDelete() {
        // Inserted out of order at boundary hours: 00:00 on the first day and 23:00 on the last
        // day of a month.
        DBUtil.remindAdd(remind("March", seconds(2030, 3, 1, 0)));
        DBUtil.remindAdd(remind("Feb end", seconds(2030, 2, 28, 23)));
        Remind febFirst = remind("Feb first", seconds(2030, 2, 1, 0));
        DBUtil.remindAdd(febFirst);
        DBUtil.remindAdd(remind("Jan end", seconds(2030, 1, 31, 23)));

        // 2030-02 returns only the two February reminders, in ascending start order.
        assertEquals(List.of("Feb first", "Feb end"), titles(DBUtil.remindListByStartTime(2030, 2)));
        assertEquals(List.of("Jan end", "Feb first", "Feb end", "March"), titles(DBUtil.remindListByStartTime()));

        febFirst.setTitle("Feb renamed");
        // Adding the same object again renames it in place; the February count stays at two.
        DBUtil.remindAdd(febFirst);
        assertEquals(List.of("Feb renamed", "Feb end"), titles(DBUtil.remindListByStartTime(2030, 2)));

        // One February reminder is removed through DBUtil and the other through the entity's own
        // delete.
        DBUtil.deleteRemindById(febFirst);
        DBUtil.remindListByStartTime(2030, 2).get(0).delete();
        assertEquals(List.of("Jan end", "March"), titles(DBUtil.remindListByStartTime()));
    }

    @Test
    public void countdownRawQueriesNameTheColumns() {
        CountDownDayDao dao = DBManager.get().getCountDownDayDao();
        long now = System.currentTimeMillis() / 1000;
        CountDownDay past = new CountDownDay(null, "past", "", now - 60, "", "");
        CountDownDay future = new CountDownDay(null, "future", "", now + 60, "", "");
        dao.insertOrReplace(past);
        dao.insertOrReplace(future);

        // queryRaw takes a where clause that names the column; only "future" has a start timestamp
        // above now.
        List<CountDownDay> upcoming = dao.queryRaw("where startTimeStamp>?", "" + now);
        assertEquals(1, upcoming.size());
        assertEquals("future", upcoming.get(0).getTitle());
        // insertOrReplace gave past its id, which is used here to fetch it back.
        assertEquals("past", dao.queryRaw("where id=?", past.getId() + "").get(0).getTitle());
    }
}
