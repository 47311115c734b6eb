/*
 * Turns epoch times into display text and back, building a new SimpleDateFormat with the default
 * locale on every call, so no formatter is shared between threads. The call-time, record-time and
 * day formatters all go through format, and formatCallTime relies on isSameDay to pick its
 * pattern.
 */
package com.loopeer.android.apps.didacall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times are epoch milliseconds unless a method says otherwise, shown in the default time zone.
 */
public class DateUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Today's calls show the time only, older ones the date.
     */
    public static String formatCallTime(long millis) {
        // The comparison is with the current clock in the default time zone, so a call made at
        // 23:59 the day before already shows as MM-dd one minute later.
        return isSameDay(millis, System.currentTimeMillis()) ? format("HH:mm", millis) : format("MM-dd", millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * A record's created_at is in seconds.
     */
    public static String formatRecordTime(long seconds) {
        // The product is a long, so large second counts cannot overflow an int.
        return formatDateTime(seconds * 1000);
    }

    public static String formatDay(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * An unparsable date shows as empty.
     */
    public static String formatDate(Date date) {
        return date == null ? "" : format("yyyy-MM-dd", date.getTime());
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and text after a matching prefix is ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * For example 75 shows "01:15" and 3675 shows "01:01:15".
     */
    public static String formatSeconds(int seconds) {
        if (seconds >= 3600) {
            // For 3600 this gives 01:00:00; the minutes come from seconds / 60 % 60, so they stay
            // below 60.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(millis1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(millis2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
