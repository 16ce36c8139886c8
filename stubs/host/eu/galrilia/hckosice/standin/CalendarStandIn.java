/*
 * One in-memory SQLite database answers every calendar URI, using the URI's first path segment as
 * the table name. Android's calendar provider marks an event deleted when an app that is not a
 * sync adapter deletes it, but delete here removes the rows outright.
 */
package eu.galrilia.hckosice.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's calendar provider (content://com.android.calendar), which Robolectric
 * lacks: the tables calendars and events in an in-memory SQLite database, with one visible,
 * writable primary calendar. Queries run the selections the app sends, with their arguments as
 * parameters. DeviceApplication registers it.
 */
public class CalendarStandIn extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT,"
                + " calendar_access_level INTEGER, visible INTEGER, isPrimary INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                + " dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, hasAlarm INTEGER,"
                + " hasAttendeeData INTEGER, deleted INTEGER NOT NULL DEFAULT 0)");
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", "Telefón");
        calendar.put("calendar_access_level", 700);
        calendar.put("visible", 1);
        calendar.put("isPrimary", 1);
        db.insert("calendars", null, calendar);
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
