/*
 * Maps Remind objects to the nine-column REMIND table for greenDAO. One column order runs through
 * the Properties ordinals, the CREATE TABLE statement, bind positions 1–9 and cursor offsets 0–8,
 * so a column change must touch all four. startTime, endTime and topStatus are primitives in NOT
 * NULL columns and are always written; the other fields may be null. Unlike CountDownDayDao, it
 * keeps the session and attaches it to each Remind it handles.
 */
package com.ralrelix.calendar.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrelix.calendar.bean.Remind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMIND" (what greenDAO's generator writes for {@link Remind}).
 */
public class RemindDao extends AbstractDao<Remind, Long> {

    public static final String TABLENAME = "REMIND";

    /**
     * Properties of entity Remind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the primary key (the fourth argument is true) and is the only nullable numeric
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        /**
         * Declared with long.class, a primitive, which is why its column is NOT NULL.
         */
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "startTime");
        public final static Property StartTimeText = new Property(3, String.class, "startTimeText", false, "startTimeText");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "endTime");
        public final static Property EndTimeText = new Property(5, String.class, "endTimeText", false, "endTimeText");
        public final static Property Type = new Property(6, String.class, "type", false, "type");
        public final static Property Content = new Property(7, String.class, "content", false, "content");
        /**
         * An int on the Java side, stored in an INTEGER NOT NULL column.
         */
        public final static Property TopStatus = new Property(8, int.class, "topStatus", false, "topStatus");
    }

    /**
     * Kept only so it can be handed to entities in attachEntity.
     */
    private DaoSession daoSession;

    public RemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A plain CREATE TABLE runs when this is false, as OpenHelper.onCreate passes, and fails
        // if REMIND already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means the ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"startTime\" INTEGER NOT NULL ," + // 2: startTime
                "\"startTimeText\" TEXT," + // 3: startTimeText
                "\"endTime\" INTEGER NOT NULL ," + // 4: endTime
                "\"endTimeText\" TEXT," + // 5: endTimeText
                "\"type\" TEXT," + // 6: type
                "\"content\" TEXT," + // 7: content
                "\"topStatus\" INTEGER NOT NULL );"); // 8: topStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Remind entity) {
        // Clearing first matters because the statement is reused: a null field is skipped, and
        // without the clear it would keep the previous row's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Skipped when null, so an insert lets SQLite assign the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Primitive time fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getStartTime());
        String startTimeText = entity.getStartTimeText();
        if (startTimeText != null) {
            stmt.bindString(4, startTimeText);
        }
        stmt.bindLong(5, entity.getEndTime());
        String endTimeText = entity.getEndTimeText();
        if (endTimeText != null) {
            stmt.bindString(6, endTimeText);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        // The int is widened to long for binding.
        stmt.bindLong(9, entity.getTopStatus());
    }

    /**
     * Same bindings for the platform SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Remind entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getStartTime());
        String startTimeText = entity.getStartTimeText();
        if (startTimeText != null) {
            stmt.bindString(4, startTimeText);
        }
        stmt.bindLong(5, entity.getEndTime());
        String endTimeText = entity.getEndTimeText();
        if (endTimeText != null) {
            stmt.bindString(6, endTimeText);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getTopStatus());
    }

    @Override
    protected final void attachEntity(Remind entity) {
        // The base call first places the entity in the session's identity scope; only then is the
        // session set on the Remind.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Remind readEntity(Cursor cursor, int offset) {
        // The argument order must follow the columns; the three primitives are read without isNull
        // checks because their columns cannot hold NULL.
        return new Remind(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getLong(offset + 2), // startTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTimeText
                cursor.getLong(offset + 4), // endTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTimeText
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.getInt(offset + 8) // topStatus
        );
    }

    @Override
    public void readEntity(Cursor cursor, Remind entity, int offset) {
        // Overwrites every field of an existing Remind from the row, with the same column order
        // and null handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setStartTimeText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setEndTimeText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopStatus(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Remind entity, long rowId) {
        // SQLite's new rowid becomes the id, so the caller's object carries it after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Remind entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Remind entity) {
        // False while the id is unset, as for a Remind not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits UPDATE statements for Remind rows.
        return true;
    }
}
