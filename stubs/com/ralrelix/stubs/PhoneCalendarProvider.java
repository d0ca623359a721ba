/* Stand-in for the phone's calendar provider (a device part, CalendarContract, authority
 * "com.android.calendar"), which the host (Robolectric) lacks: Calendars, Events and Reminders
 * kept in SQLite. The start and the tests register it:
 * Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY). */
package com.ralrelix.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import static android.provider.CalendarContract.AUTHORITY;

/**
 * Keeps calendars, events and reminders in three SQLite tables behind the calendar authority. Each
 * call maps its URI to a table index, or to that index plus ID for a single-row URI, narrows the
 * selection to that row's _id where needed, runs the SQL and then notifies observers of the URI.
 * Only these three tables' paths are registered, so instances, attendees and other
 * CalendarContract URIs throw IllegalArgumentException here.
 */
public class PhoneCalendarProvider extends ContentProvider {
    private static final String[] TABLES = {"Calendars", "Events", "Reminders"};
    private static final Uri[] CONTENT_URIS = {Calendars.CONTENT_URI, Events.CONTENT_URI, Reminders.CONTENT_URI};
    /** match codes: table index for a table, table index + ID for one row */
    private static final int ID = 10;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            String path = CONTENT_URIS[i].getPath().substring(1);
            MATCHER.addURI(AUTHORITY, path, i);
            MATCHER.addURI(AUTHORITY, path + "/#", i + ID);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = helper.getReadableDatabase().query(TABLES[match % ID], projection,
                where(match, selection), args(uri, match, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        long id = helper.getWritableDatabase().insert(TABLES[match % ID], null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(CONTENT_URIS[match % ID], id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(TABLES[match % ID], values,
                where(match, selection), args(uri, match, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Deleting events also deletes their reminders, as the phone's provider does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(match, selection);
        String[] args = args(uri, match, selectionArgs);
        db.beginTransaction();
        try {
            if (match % ID == 1) {
                db.delete(TABLES[2], Reminders.EVENT_ID + " IN (SELECT " + Events._ID + " FROM " + TABLES[1]
                        + (where == null ? "" : " WHERE " + where) + ")", args);
            }
            int count = db.delete(TABLES[match % ID], where, args);
            db.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, whereas Android's calendar provider reports a MIME type for
        // the URIs it serves.
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** the selection, narrowed to the row a ".../#" URI names */
    private static String where(int match, String selection) {
        if (match < ID) {
            return TextUtils.isEmpty(selection) ? null : selection;
        }
        return "_id=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, int match, String[] selectionArgs) {
        if (match < ID) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "phone_calendar.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE Calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Calendars.NAME + " TEXT, " + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.ACCOUNT_TYPE + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                    + Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                    + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.VISIBLE + " INTEGER NOT NULL DEFAULT 1, "
                    + Calendars.SYNC_EVENTS + " INTEGER NOT NULL DEFAULT 0, "
                    + Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                    + Calendars.CAN_ORGANIZER_RESPOND + " INTEGER NOT NULL DEFAULT 1)");
            db.execSQL("CREATE TABLE Events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Events.CALENDAR_ID + " INTEGER NOT NULL, " + Events.TITLE + " TEXT, "
                    + Events.DESCRIPTION + " TEXT, " + Events.EVENT_LOCATION + " TEXT, "
                    + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, " + Events.DURATION + " TEXT, "
                    + Events.ALL_DAY + " INTEGER NOT NULL DEFAULT 0, " + Events.EVENT_TIMEZONE + " TEXT, "
                    + Events.HAS_ALARM + " INTEGER NOT NULL DEFAULT 0, " + Events.RRULE + " TEXT)");
            db.execSQL("CREATE TABLE Reminders (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Reminders.EVENT_ID + " INTEGER NOT NULL, " + Reminders.MINUTES + " INTEGER, "
                    + Reminders.METHOD + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
