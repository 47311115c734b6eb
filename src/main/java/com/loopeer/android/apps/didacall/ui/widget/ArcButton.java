/*
 * Plain TextView subclass with no behaviour of its own; it offers only the constructor that layout
 * inflation uses.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button of the after-call, check-in and call-history screens. Its rounded look and its
 * enabled and selected states come from the background the layout gives it.
 */
public class ArcButton extends TextView {

    public ArcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
