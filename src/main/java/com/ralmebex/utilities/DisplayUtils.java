/*
 * Converts between px, dp and sp and reports screen size, density, status bar height and text
 * width. Most methods share one static DisplayMetrics that getDisplayMetrics loads from the first
 * Context it receives; every later call reuses it, so each getter first triggers that load if
 * needed. The Context-taking dpToPx and getRealScreenSize read fresh metrics instead.
 */
package com.ralmebex.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

/**
 * 屏幕显示方面的工具类
 */
public final class DisplayUtils {

    /**
     * Set once on first use and never reset, so every caller shares the metrics of the first
     * Context passed.
     */
    private static DisplayMetrics displayMetrics;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * 获取屏幕的密度
     */
    public static float getDensity(Context context) {
        if (displayMetrics == null) {
            getDisplayMetrics(context);
        }
        return displayMetrics.density;
    }

    /**
     * 获取缩放后的密度
     */
    public static float getScaledDensity(Context context) {
        if (displayMetrics == null) {
            getDisplayMetrics(context);
        }
        return displayMetrics.scaledDensity;
    }

    /**
     * 获取屏幕宽度像素值
     */
    public static int getScreenWidth(Context context) {
        if (displayMetrics == null) {
            getDisplayMetrics(context);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度像素值
     */
    public static int getScreenHeight(Context context) {
        if (displayMetrics == null) {
            getDisplayMetrics(context);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 像素转dp
     */
    public static int pxToDp(float px, Activity activity) {
        if (displayMetrics == null) {
            getDisplayMetrics(activity);
        }
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 45 px at
        // density 2.0 gives 22.5 + 0.5 = 23.
        return (int) (px / displayMetrics.density + 0.5F);
    }

    /**
     * dp转像素
     */
    public static int dpToPx(float dp, Activity activity) {
        if (displayMetrics == null) {
            getDisplayMetrics(activity);
        }
        return (int) (dp * displayMetrics.density + 0.5F);
    }

    /**
     * 像素转sp
     */
    public static int pxToSp(float px, Activity activity) {
        if (displayMetrics == null) {
            getDisplayMetrics(activity);
        }
        // Uses scaledDensity, which includes the user's font scale, so sp results differ from dp
        // results whenever that scale is not 1.
        return (int) (px / displayMetrics.scaledDensity + 0.5F);
    }

    /**
     * sp转像素
     */
    public static int spToPx(float sp, Activity activity) {
        if (displayMetrics == null) {
            getDisplayMetrics(activity);
        }
        return (int) (sp * displayMetrics.scaledDensity + 0.5F);
    }

    /**
     * 通过 dp 值获取 px 值，在无法传递 Activity 的情况下使用该方法替代
     */
    public static int dpToPx(float dp, Context context) {
        // Reads the metrics straight from this Context, bypassing the shared cache.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * 测量文本宽度
     * @param textSize 字体大小
     */
    public static float measureTextWidth(float textSize, String string) {
        // A fresh Paint with default settings, so the width matches only text drawn with the same
        // size and default typeface.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(string);
    }


    public static int[] getRealScreenSize(Activity activity) {
        int[] size = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        try {
            // 通过反射调用 getRealMetrics 获取真实的屏幕尺寸
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);

            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
        } catch (Exception e) {
            // On any failure the array is left as {0, 0}.
            e.printStackTrace();
        }

        return size;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible window frame is taken as the status bar height.
        return frame.top;
    }
}
