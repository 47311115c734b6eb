/*
 * Copies the text, trimmed of surrounding whitespace, to the system clipboard as an unlabelled
 * plain-text clip that replaces the current one.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text.trim());
        clipboard.setPrimaryClip(clip);
    }
}
