/*
 * Gathers view and configuration helpers: screen size class, action bar height, SDK level checks,
 * typed findViewById wrappers, null-tolerant visibility setters, backgrounds, theme resource ids
 * and direction-aware padding. The version checks gate the newer API calls in setBackgroundCompat
 * and isRtl, and setPaddingEnd relies on isRtl to choose the edge.
 */
package com.ralmebex.utilities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

/**
 * UI 相关工具类
 */
public final class ViewUtils {

    /**
     * A single-attribute array shared by every action bar height lookup; it is only read, never
     * written.
     */
    private static final int[] actionBarSizeAttr = new int[]{android.R.attr.actionBarSize};

    public static boolean isLargeScreen(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        // The size bits form an ordered code, so >= LARGE accepts both large and extra-large
        // screens.
        return (conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取Action bar的高度
     */
    public static int getActionBarHeight(Context context) {
        // Stays 0 when the context or theme is null, or when no typed array is obtained.
        int actionBarHeight = 0;
        if (context != null) {
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                TypedArray typedArray = theme.obtainStyledAttributes(actionBarSizeAttr);
                if (typedArray != null) {
                    // The cast drops any fraction of the pixel dimension; for example, 56.7
                    // becomes 56. An unresolved attribute gives 0.
                    actionBarHeight = (int) typedArray.getDimension(0, 0);
                    typedArray.recycle();
                }
            }
        }
        return actionBarHeight;
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 通过id查找对应的view
     */
    public static <T extends View> T findView(Activity activity, int id) {
        // This is an unchecked cast, so a wrong target type fails with ClassCastException where
        // the caller assigns the result, not here.
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static <T extends View> T findRequiredView(Activity activity, int id) {
        // Performs the same lookup, but a missing view throws IllegalArgumentException instead of
        // returning null.
        return requireView((T) activity.findViewById(id));
    }

    public static <T extends View> T findRequiredView(View view, int id) {
        return requireView((T) view.findViewById(id));
    }

    private static <T extends View> T requireView(T view) {
        if (view == null) {
            throw new IllegalArgumentException("View doesn't exist");
        }

        return view;
    }

    public static void setVisible(View view, int visibility) {
        // A null view is ignored, so the id-based setters do nothing when the id is absent.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(Activity activity, int id, int visibility) {
        View view = activity.findViewById(id);
        setVisible(view, visibility);
    }

    public static void setVisibility(View view, int id, int visibility) {
        View v = view.findViewById(id);
        setVisible(v, visibility);
    }

    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground is used from Jelly Bean on; older versions fall back to
        // setBackgroundDrawable for the same effect.
        if (isJellyBeanOrLater()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static int getThemeResourceId(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so the final resource id is returned rather than an
        // intermediate attribute reference.
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtl(Context context) {
        // Below Jelly Bean MR1 the layout direction is not queried, so the result is always false.
        if (isJellyBeanMr1OrLater()) {
            return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtl(View view) {
        // Reads the view's own resolved direction, which can differ from the Context's
        // configuration.
        if (isJellyBeanMr1OrLater()) {
            return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    public static void setPaddingEnd(Context context, View view, int padding) {
        // The end edge is the left one in right-to-left layouts and the right one otherwise.
        if (isRtl(context)) {
            // The direction comes from the Context's configuration, not from the view's own layout
            // direction; the other three paddings are kept as they are.
            view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }
}
