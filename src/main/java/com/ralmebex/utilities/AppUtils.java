/*
 * Reads string values from the app's own manifest meta-data and matches text against the
 * platform's e-mail and phone patterns, treating blank input as no match; DeviceInfo uses the
 * meta-data lookup to find its channel name.
 */
package com.ralmebex.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;

public final class AppUtils {

    /**
     * Returns null when either argument is null, the package cannot be found, the app has no
     * meta-data bundle, or the key holds no string value.
     */
    public static String getMetaDataString(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        String metaData = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                metaData = bundle.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return metaData;
    }

    public static boolean isEmail(String email) {
        // Blank input, including null, is rejected before the pattern runs, so the matcher never
        // receives null.
        return StringUtils.isBlank(email) ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhone(String phone) {
        // Uses the same blank guard as isEmail, so whitespace-only input is false rather than a
        // pattern mismatch.
        return StringUtils.isBlank(phone) ? false : Patterns.PHONE.matcher(phone).matches();
    }

}
