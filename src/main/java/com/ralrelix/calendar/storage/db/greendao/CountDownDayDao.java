/*
 * Maps CountDownDay objects to the six-column COUNT_DOWN_DAY table for greenDAO. One fixed column
 * order runs through the Properties ordinals, the CREATE TABLE columns, bind positions 1–6 in
 * bindValues and cursor offsets 0–5 in readEntity, so adding or moving a column means changing all
 * of them together. Ids are Long and may be null until SQLite assigns one on insert, after which
 * updateKeyAfterInsert copies it back onto the object.
 */
package com.ralrelix.calendar.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrelix.calendar.bean.CountDownDay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUNT_DOWN_DAY" (what greenDAO's generator writes for {@link CountDownDay}).
 * Column names are those the raw queries name ("id", "startTimeStamp").
 */
public class CountDownDayDao extends AbstractDao<CountDownDay, Long> {

    /**
     * Must equal the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "COUNT_DOWN_DAY";

    /**
     * Properties of entity CountDownDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal equals the cursor offset read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "startTime");
        /**
         * A primitive long backed by a NOT NULL column, so it is never null and is always bound.
         */
        public final static Property StartTimeStamp = new Property(3, long.class, "startTimeStamp", false, "startTimeStamp");
        public final static Property Type = new Property(4, String.class, "type", false, "type");
        public final static Property Content = new Property(5, String.class, "content", false, "content");
    }

    public CountDownDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false, so a plain CREATE TABLE runs, which fails if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_DOWN_DAY\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"startTime\" TEXT," + // 2: startTime
                "\"startTimeStamp\" INTEGER NOT NULL ," + // 3: startTimeStamp
                "\"type\" TEXT," + // 4: type
                "\"content\" TEXT);"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_DOWN_DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountDownDay entity) {
        // The statement is reused between rows; clearing first makes every skipped null field go
        // in as NULL instead of the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound the id column gets NULL, and SQLite then picks a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        // Bound without a null check because its column is NOT NULL.
        stmt.bindLong(4, entity.getStartTimeStamp());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; the two overloads must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CountDownDay entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        stmt.bindLong(4, entity.getStartTimeStamp());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // on rows that also hold other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountDownDay readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; the NOT NULL startTimeStamp is read
        // without an isNull check.
        return new CountDownDay(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
                cursor.getLong(offset + 3), // startTimeStamp
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
    }

    @Override
    public void readEntity(Cursor cursor, CountDownDay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTimeStamp(cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CountDownDay entity, long rowId) {
        // The rowid returned by SQLite becomes the id, e.g. the first insert into an empty table
        // yields 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountDownDay entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountDownDay entity) {
        // True once an id is present, as after an insert or a load; a new object without an id has
        // no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
