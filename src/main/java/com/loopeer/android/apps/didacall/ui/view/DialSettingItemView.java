/*
 * Adds nothing to TextView beyond the constructor used when it is inflated from a layout; its look
 * comes entirely from layout attributes.
 */
package com.loopeer.android.apps.didacall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One option row of the dial settings; the chosen row is the selected one, shown by its
 * background.
 */
public class DialSettingItemView extends TextView {

    public DialSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
