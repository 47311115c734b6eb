/*
 * Wraps one SharedPreferences file, named by PREFS_NAME and opened in private mode, behind static
 * typed getters and setters keyed by the KEY_ constants. Every setter opens an editor, writes one
 * value and commits synchronously, returning whether the write was saved. Every getter reads
 * straight from the preferences, with no caching or batching in this class. CallDialer reads and
 * writes KEY_SHOW_TYPE and KEY_DIAL_TYPE through these helpers.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Changing this name points every helper at a different file, leaving previously stored values
     * behind.
     */
    public static final String PREFS_NAME = "config";
    public static final String KEY_IS_FIRST_RUN = "key_is_first_run";
    public static final String KEY_PUSH_USER_ID = "key_push_user_id";
    public static final String KEY_PUSH_CHANNEL_ID = "key_push_channel_id";
    public static final String KEY_DIDACALL_PHONE = "key_didacall_phone";
    public static final String KEY_LAST_CHECK_IN = "key_last_check_in";
    public static final String KEY_DIAL_TYPE = "key_dial_type";
    public static final String KEY_SHOW_TYPE = "key_show_type";
    public static final String KEY_IS_SHOW_CALL_LOG_AD = "key_is_show_call_log_ad";


    /**
     * Throws even when invoked through reflection, so the class is used only through its static
     * helpers.
     */
    private PrefsUtils() {
        throw new AssertionError();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write finishes, and a false result means the
        // value was not persisted.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        // The one-argument getters use fixed defaults: -1 for int, -1L for long, -1.0F for float,
        // null for String and false for boolean. A stored value equal to its default cannot be
        // told apart from a missing key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Reading a key that was stored under another type, for example with putString, throws
        // ClassCastException from SharedPreferences rather than returning the default.
        return prefs.getInt(key, def);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long def) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.getLong(key, def);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0F);
    }

    public static float getFloat(Context context, String key, float def) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.getFloat(key, def);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, def);
    }
}
