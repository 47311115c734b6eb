/*
 * Resolves colors from the current theme and builds simple enabled/disabled ColorStateLists.
 * getThemeColor and getThemeColorStateList look up one attribute at a time through a shared static
 * array. getDisabledColor builds on them: it uses the state list's disabled entry when there is
 * one, and otherwise scales the theme color's alpha by the theme's disabledAlpha.
 */
package com.ralmebex.utilities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;

public class ThemeColorUtils {

    /**
     * Holds one reusable TypedValue per thread, handed out by obtainTypedValue.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>();

    /**
     * A negated attribute id matches when that state is absent, so this spec means "not enabled".
     */
    public static final int[] stateNotEnabled = {-android.R.attr.state_enabled};
    public static final int[] stateFocused = {android.R.attr.state_focused};
    public static final int[] stateActivated = {android.R.attr.state_activated};
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateChecked = {android.R.attr.state_checked};
    public static final int[] stateSelected = {android.R.attr.state_selected};
    public static final int[] stateNotPressedNotFocused = {
            -android.R.attr.state_pressed, -android.R.attr.state_focused
    };

    public static final int[] stateEmpty = new int[0];
    /**
     * Reused by every lookup; each call overwrites slot 0 with its attribute before
     * obtainStyledAttributes reads it.
     */
    private static final int[] singleAttrHolder = new int[1];

    public static ColorStateList createColorStateList(int defaultColor, int disabledColor) {
        // ColorStateList picks the first matching spec, so the disabled entry must come before the
        // empty spec, which matches every state.
        int[][] states = new int[][]{
                stateNotEnabled,
                stateEmpty
        };

        int[] colors = {disabledColor, defaultColor};

        return new ColorStateList(states, colors);
    }

    public static int getThemeColor(Context context, int attrResId) {
        singleAttrHolder[0] = attrResId;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
        try {
            // An attribute that does not resolve yields 0.
            return a.getColor(0, 0);
        } finally {
            // recycle runs in finally, so the TypedArray is returned even when reading throws.
            a.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int attrResId) {
        singleAttrHolder[0] = attrResId;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        int color;
        ColorStateList stateList = getThemeColorStateList(context, attr);

        // A stateless list holds only one color, so the disabled look has to be derived from alpha
        // instead.
        if (stateList != null && stateList.isStateful()) {
            color = stateList.getColorForState(stateNotEnabled, stateList.getDefaultColor());
        } else {
            TypedValue value = obtainTypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
            // Example: an opaque color with alpha 255 and a disabledAlpha of 0.5 gives
            // round(127.5) = 128.
            color = applyAlpha(context, attr, value.getFloat());
        }

        return color;
    }

    private static TypedValue obtainTypedValue() {
        TypedValue value = typedValueCache.get();

        if (value == null) {
            value = new TypedValue();
            typedValueCache.set(value);
        }

        return value;
    }

    static int applyAlpha(Context context, int attr, float alpha) {
        int color = getThemeColor(context, attr);
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }

}
