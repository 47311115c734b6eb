/*
 * Sets the window's status bar colour and the fitsSystemWindows flag of the activity's root
 * content view. Call it after setContentView, because before that the content frame has no child
 * and only the colour is applied.
 */
package com.loopeer.android.apps.didacall.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Colours the status bar. With fitsSystemWindows false the content starts under the status bar.
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, boolean fitsSystemWindows, @ColorRes int colorRes) {
        // Below API 21 the colour is skipped, but the flag is still set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
