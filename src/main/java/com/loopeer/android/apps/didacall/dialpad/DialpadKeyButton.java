/*
 * FrameLayout subclass that adds no behavior; its type lets the dialpad code cast key views and
 * recognise them with instanceof. The shorter constructors chain to the three-argument one with
 * null attrs and style 0.
 */
package com.loopeer.android.apps.didacall.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DialpadKeyButton extends FrameLayout {

    public DialpadKeyButton(Context context) {
        this(context, null);
    }

    public DialpadKeyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialpadKeyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
