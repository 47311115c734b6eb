/*
 * Call-history helpers: they map call-log types to icons, turn a call timestamp into relative text
 * such as "3m 20s ago" or an absolute date or time, resolve a number to a contact's name and photo
 * through the contacts PhoneLookup table, and write an outgoing call into the system call log.
 * formatCallTime measures the elapsed time once and hands whole seconds, minutes and hours to
 * formatElapsed, which picks the wording. Provider queries close their cursors in finally blocks,
 * and their failures are printed and swallowed rather than thrown.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.CallContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CallLogUtils {

    /**
     * Sentinel for unknown call types; it is not a drawable id, so callers must check for it
     * before using the result as a resource.
     */
    public static final int INVALID_ICON = -10;
    private static int logCounter = 0;

    /**
     * Only incoming, outgoing and missed calls have icons; any other call type yields
     * INVALID_ICON.
     */
    public static int getCallTypeIcon(int callType) {
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
                return R.drawable.incomming_call;

            case CallLog.Calls.OUTGOING_TYPE:
                return R.drawable.outgoing_call;

            case CallLog.Calls.MISSED_TYPE:
                return R.drawable.missed_call;

            default:
                return INVALID_ICON;
        }

    }

    /**
     * Each unit is a truncation of the same elapsed span in milliseconds, so 200 500 ms gives 200
     * s, 3 min and 0 h.
     */
    public static String formatCallTime(long timeInMillis) {
        long elapsedTime = System.currentTimeMillis() - timeInMillis;
        long elapsedSeconds = convertDuration(elapsedTime, TimeUnit.SECONDS);
        long elapsedMinutes = convertDuration(elapsedTime, TimeUnit.MINUTES);
        long elapsedHours = convertDuration(elapsedTime, TimeUnit.HOURS);
        return formatElapsed(
                elapsedSeconds, elapsedMinutes, elapsedHours, timeInMillis);
    }

    private static String formatElapsed(long seconds, long minutes, long hours, long callTime) {

        String fmtTime = "";

        // Logs every call with a running count kept in the static logCounter, which all callers
        // share.
        Log.v("Utility class", "counter: " + ++logCounter + "sec: " + seconds + "min: " + minutes + "hour: " + hours + "call_date: " + callTime);

        // Reduced to the remainder from 60 on, so exactly 60 gives 0. For example, 62 min with 1 h
        // gives "1h 2m ago".
        if (seconds >= 60) {
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            minutes = minutes % 60;
        }

        // Within the first hour, up to 5 whole minutes also shows seconds, e.g. 200 s becomes 3
        // min and 20 s, giving "3m 20s ago".
        if (minutes <= 5 && hours == 0) {
            fmtTime = minutes + "m " + seconds + "s ago";
        } else if (minutes > 5 && hours == 0) {
            fmtTime = minutes + "m ago";
        } else if (hours <= 5) {
            // Reached for 1 to 5 whole hours, shown with the leftover minutes, e.g. "2h 15m ago".
            fmtTime = hours + "h " + minutes + "m ago";
        } else if (hours > 5 && hours <= 24) {
            fmtTime = hours + " hours ago";
        } else if (hours > 24 && hours <= 168) {
            // Whole days by integer division, up to one week (168 hours): 50 hours shows "2 days
            // ago".
            fmtTime = (hours / 24) + " days ago";
        } else {
            // Past a week the call date itself is shown, as month, day of month and weekday in
            // English.
            Date d = new Date(callTime);
            SimpleDateFormat formatter = new SimpleDateFormat("MMM d, EEE", Locale.ENGLISH);
            fmtTime = formatter.format(d);
        }

        return fmtTime;
    }

    private static long convertDuration(long duration, TimeUnit timeUnit) {
        return timeUnit.convert(duration, TimeUnit.MILLISECONDS);
    }

    /**
     * Fills the contact's name and photoUri from the first PhoneLookup match for its number; a
     * null contact or an empty number is left untouched.
     */
    public static void fillContactInfo(CallContact contact, Context context) {

        if (contact == null || TextUtils.isEmpty(contact.phoneNumber))
            return;

        // Reset first so that no match, or a failed query, leaves empty strings instead of earlier
        // values.
        contact.name = "";
        contact.photoUri = "";

        Cursor cursor = null;

        try {

            cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contact.phoneNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contact.name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    contact.photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the first match's display name, or null when nothing matches or the query throws,
     * unlike the empty strings fillContactInfo leaves.
     */
    public static String lookupContactName(Context context, String number) {

        String contactName = null;
        Cursor cursor = null;
        try {
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = new String[]{ContactsContract.Data.DISPLAY_NAME};
            cursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactName;
    }

    /**
     * Parses epoch milliseconds from the string; a non-numeric string throws NumberFormatException
     * to the caller.
     */
    public static String formatDate(String date) {
        Long timeinMillis = Long.parseLong(date);
        Date d = new Date(timeinMillis);

        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH);
        return formatter.format(d);
    }

    public static String formatTime(String date) {
        Long timeinMillis = Long.parseLong(date);
        Date d = new Date(timeinMillis);

        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        return formatter.format(d);
    }

    /**
     * Writes a new outgoing entry through the application context; any failure, such as a refused
     * permission, is printed and swallowed.
     */
    public static void insertCallLog(String number, String name, long startTime, long endTime) {
        try {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.NUMBER, number);
            values.put(CallLog.Calls.CACHED_NAME, name);
            values.put(CallLog.Calls.DATE, startTime);
            // Whole seconds, truncated: 61 500 ms between start and end stores 61.
            values.put(CallLog.Calls.DURATION, (endTime - startTime) / 1000);
            values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
            values.put(CallLog.Calls.NEW, 1);


            DidacallApp.getAppContext()
                    .getContentResolver()
                    .insert(CallLog.Calls.CONTENT_URI, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
