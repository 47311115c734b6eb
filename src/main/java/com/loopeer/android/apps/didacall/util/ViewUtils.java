/*
 * Static helpers for views: reading a fixed layout width, shrinking a TextView's text size to fit
 * its width, setting text only when given, highlighting the first match of a keyword, and changing
 * visibility. Each visibility helper skips null views and views already in the target state.
 */
package com.loopeer.android.apps.didacall.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {

    public static int getLayoutWidth(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only an explicit width passes.
        if (layoutParams.width < 0) {
            throw new IllegalStateException("Expecting view's width to be a constant rather than a result of the layout pass");
        }
        return layoutParams.width;
    }

    public static void fitTextSize(TextView textview, int size, int minSize) {
        Paint paint = textview.getPaint();
        int width = textview.getWidth();
        // Width is 0 before layout, and then the text size is left unchanged.
        if (width != 0) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // Measured after applying size, so the ratio is relative to it. Example: width 300,
            // text 400 px wide at size 40 gives 0.75 and size 30, unless minSize is larger.
            float suitableSize = width / paint.measureText(textview.getText().toString());
            if (suitableSize <= 1) {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minSize, suitableSize * size));
            }
        }
    }

    public static void setTextIfNotNull(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    public static void highlightText(TextView textView, String content, String keyword) {
        if (textView != null && content != null && keyword != null) {
            // Only the first occurrence is highlighted; the indexes come from the raw content, so
            // escaping afterwards cannot shift them.
            int start = content.indexOf(keyword);

            if (start < 0) {
                textView.setText(content);
            } else {
                int end = start + keyword.length();

                // The text parts are escaped so that only the highlight tag is read as markup
                textView.setText(Html.fromHtml(TextUtils.htmlEncode(content.substring(0, start))
                        + "<font color=" + Color.parseColor("#028EEF") + " >"
                        + TextUtils.htmlEncode(content.substring(start, end)) + "</font>"
                        + TextUtils.htmlEncode(content.substring(end, content.length()))));
            }
        }
    }

    public static int getVisibility(View view) {
        // A null view counts as GONE.
        return view == null ? View.GONE : view.getVisibility();
    }

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void invisible(View view) {
        if (view != null && View.INVISIBLE != view.getVisibility()) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }
}
