/*
 * Wraps InputMethodManager calls that show, hide and toggle the soft keyboard and that ask whether
 * it is active. Each method fetches the service from the given Context on every call.
 */
package com.ralmebex.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 虚拟键盘工具类
 */
public final class KeyboardUtils {

    public static void toggleSoftInput(Context context) {
        // Any exception is swallowed, so a call that cannot reach the service simply does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS asks that the keyboard be hidden only when it was not forced open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public static void setSoftInputMode(Activity activity, int mode) {
        activity.getWindow().setSoftInputMode(mode);
    }

    public static void showSoftInput(Context context, View v) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(v, 0);
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A hide is attempted only when some input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * 判断输入法是否作用于该 view
     */
    public static boolean isSoftInputActive(Context context, View v) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only when the input method is attached to this specific view, unlike the
        // no-argument overload.
        return inputMethodManager.isActive(v);
    }

    public static boolean isSoftInputActive(Context context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.isActive();
    }
}
