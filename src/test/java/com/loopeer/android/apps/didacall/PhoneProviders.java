/*
 * Serves both the contacts and the call-log authorities from one class, over a static SQLite
 * database that install() creates in memory and registers with Robolectric. Tests fill it through
 * addPhone and addCall, and the app's queries and deletes reach it through the content resolver.
 * table() maps each URI's first path segment to a table or a subquery. Cursors register for change
 * notices and delete() sends one, so lists that read calls reload after a deletion.
 */
package com.loopeer.android.apps.didacall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts and call-log providers as far as the app reads and deletes them (phones,
 * contacts by id, phone lookup, calls), over one in-memory database that a test fills.
 */
public class PhoneProviders extends ContentProvider {

    /**
     * Shared by every provider instance and by tests that read rows back; install() replaces it
     * for each test.
     */
    static SQLiteDatabase db;

    static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table phones (_id integer primary key, contact_id integer, display_name text,"
                + " data1 text, photo_uri text, sort_key text, lookup text)");
        db.execSQL("create table calls (_id integer primary key, number text, type integer, date integer,"
                + " name text, duration integer)");
        // One class serves both authorities, so contacts and the call log share this database.
        Robolectric.setupContentProvider(PhoneProviders.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProviders.class, CallLog.AUTHORITY);
    }

    static void addPhone(long contactId, String name, String number) {
        // lookup gets a value per contact, for example lookup1 for contact 1.
        db.execSQL("insert into phones (contact_id, display_name, data1, lookup) values (?, ?, ?, ?)",
                new Object[]{contactId, name, number, "lookup" + contactId});
    }

    static long addCall(String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", duration);
        // Returns the new row id; on a fresh table the ids run 1, 2, 3 in insertion order.
        return db.insert("calls", null, values);
    }

    private static String table(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "calls":
                return "calls";
            case "contacts":
                // Contacts are derived from phones: one row per contact_id, with its lookup.
                return "(select distinct contact_id as _id, lookup from phones)";
            default:
                // The phones and phone_lookup segments, and any other segment, all read the phones
                // table.
                return "phones";
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A phone-lookup URI carries the number as its last segment, which replaces any selection
        // with an exact match on data1.
        if ("phone_lookup".equals(uri.getPathSegments().get(0))) {
            selection = "data1 = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        Cursor cursor = db.query(table(uri), projection, selection, args, null, null, sortOrder,
                uri.getQueryParameter("limit"));
        // The URI is registered without its query string, so a notifyChange on the plain URI from
        // delete() reaches this cursor's observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri.buildUpon().clearQuery().build());
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete(table(uri), selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
