/*
 * A greenDAO active entity for one reminder. It holds a title, start and end times in epoch
 * seconds (each with its own display text), type, content, a pinned flag, and two in-memory ad
 * fields. greenDAO attaches a session through __setDaoSession, and delete() then uses the
 * RemindDao kept from that session. An instance made with new and never attached throws on
 * delete().
 */
package com.ralrelix.calendar.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.calendar.storage.db.greendao.DaoSession;
import com.ralrelix.calendar.storage.db.greendao.RemindDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A reminder (table REMIND); times are in seconds. Active entity: delete() removes its row.
 */
@Entity(active = true)
public class Remind {
    /**
     * A null id on insert lets the database assign the next autoincrement value.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "id")
    private Long id;
    @Property(nameInDb = "title")
    private String title;
    /**
     * Epoch seconds. startTimeText is stored beside it and is not derived from it here, so
     * changing one setter without the other leaves them out of step.
     */
    @Property(nameInDb = "startTime")
    private long startTime;
    @Property(nameInDb = "startTimeText")
    private String startTimeText;
    @Property(nameInDb = "endTime")
    private long endTime;
    @Property(nameInDb = "endTimeText")
    private String endTimeText;
    @Property(nameInDb = "type")
    private String type;
    @Property(nameInDb = "content")
    private String content;
    /** 1 pinned, 0 not */
    @Property(nameInDb = "topStatus")
    private int topStatus;

    /**
     * Not stored, so reminders read back from the table start with no ad and an adTime of 0.
     */
    @Transient
    public TTFeedAd gmNativeAd;
    /** when gmNativeAd was loaded, in milliseconds */
    @Transient
    public long adTime;

    /** Used for active entity operations. */
    private transient RemindDao myDao;

    /**
     * Leaves both times at 0 and topStatus at 0, meaning not pinned.
     */
    public Remind() {
    }

    /**
     * Full constructor that greenDAO uses to build loaded rows. Pass a null id for a reminder not
     * yet stored.
     */
    public Remind(Long id, String title, long startTime, String startTimeText, long endTime,
                  String endTimeText, String type, String content, int topStatus) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.startTimeText = startTimeText;
        this.endTime = endTime;
        this.endTimeText = endTimeText;
        this.type = type;
        this.content = content;
        this.topStatus = topStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked first, so a detached entity fails with a DaoException that names the cause
        // rather than a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes the stored row whose key matches this entity's id.
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing a null session detaches the entity, after which delete() throws.
        myDao = daoSession != null ? daoSession.getRemindDao() : null;
    }
}
