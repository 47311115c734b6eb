/*
 * Returns the system ANDROID_ID, falling back to a random UUID kept in a private preferences file;
 * the file and the key inside it are both named device_id.
 */
package com.ralmebex.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdUtils {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The system's ANDROID_ID; without one, a random id made once and kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences(KEY_DEVICE_ID, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVICE_ID, null);
            // A stored id is reused, so the fallback stays the same until the app data is cleared.
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        return id;
    }
}
