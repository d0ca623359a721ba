/*
 * A greenDAO entity for one countdown. Each persisted field maps to a column with the same name,
 * and greenDAO builds loaded rows through the full constructor. gmNativeAd is @Transient, so it
 * lives only in memory: a row read back from the table starts without an ad.
 */
package com.ralrelix.calendar.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A countdown (table COUNT_DOWN_DAY); startTimeStamp is in seconds, startTime the shown text.
 */
@Entity
public class CountDownDay {
    /**
     * A null id on insert lets the database assign the next autoincrement value.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "id")
    private Long id;
    @Property(nameInDb = "title")
    private String title;
    @Property(nameInDb = "startTime")
    private String startTime;
    @Property(nameInDb = "startTimeStamp")
    private long startTimeStamp;
    @Property(nameInDb = "type")
    private String type;
    @Property(nameInDb = "content")
    private String content;

    @Transient
    public TTFeedAd gmNativeAd;

    /**
     * Leaves startTimeStamp at 0, the epoch, so an unfilled item shows as 已到期 in the adapter.
     */
    public CountDownDay() {
    }

    /**
     * An id of null marks a row that is not stored yet.
     */
    public CountDownDay(Long id, String title, String startTime, long startTimeStamp, String type,
                        String content) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.startTimeStamp = startTimeStamp;
        this.type = type;
        this.content = content;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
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
}
