/*
 * Builds one DAO per entity from the master's config map and registers each DAO under its entity
 * class.
 */
package com.ralrelix.calendar.storage.db.greendao;

import com.ralrelix.calendar.bean.CountDownDay;
import com.ralrelix.calendar.bean.Remind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session: one DAO per entity (what greenDAO's generator writes).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig remindDaoConfig;
    private final DaoConfig countDownDayDaoConfig;

    private final RemindDao remindDao;
    private final CountDownDayDao countDownDayDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is its own; get() finds an entry only
        // because DaoMaster registered RemindDao.class.
        remindDaoConfig = daoConfigMap.get(RemindDao.class).clone();
        remindDaoConfig.initIdentityScope(type);

        countDownDayDaoConfig = daoConfigMap.get(CountDownDayDao.class).clone();
        countDownDayDaoConfig.initIdentityScope(type);

        // The configs must be ready before the DAOs that take them are built.
        remindDao = new RemindDao(remindDaoConfig, this);
        countDownDayDao = new CountDownDayDao(countDownDayDaoConfig, this);

        // Lets the session's generic calls, such as insert(entity), find the right DAO from the
        // entity's class.
        registerDao(Remind.class, remindDao);
        registerDao(CountDownDay.class, countDownDayDao);
    }

    public RemindDao getRemindDao() {
        return remindDao;
    }

    public CountDownDayDao getCountDownDayDao() {
        return countDownDayDao;
    }
}
