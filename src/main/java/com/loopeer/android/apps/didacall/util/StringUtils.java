/*
 * Null-safe string helpers. maskPhoneNumber replaces characters four through seven, so 13812345678
 * becomes 138****5678, and it returns null, empty or short input of at most 7 characters
 * unchanged.
 */
package com.loopeer.android.apps.didacall.util;

import android.text.TextUtils;

public class StringUtils {

    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }

    public static String maskPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() <= 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

}
