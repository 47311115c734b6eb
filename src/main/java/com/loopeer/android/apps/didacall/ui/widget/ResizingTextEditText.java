/*
 * An EditText that keeps two text sizes, the one it was built with and the resizingTextSize
 * attribute, and passes both to ViewUtils.fitTextSize whenever its text or its size changes.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.util.ViewUtils;

public class ResizingTextEditText extends EditText {
    private final int defaultTextSize;
    private final int styledTextSize;

    public ResizingTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super, so it reflects the size set by XML or the theme. It is also the
        // fallback when resizingTextSize is absent, which makes both sizes equal.
        this.defaultTextSize = (int) getTextSize();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizingText);
        styledTextSize = (int) a.getDimension(R.styleable.ResizingText_resizingTextSize, defaultTextSize);
        a.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        ViewUtils.fitTextSize(this, defaultTextSize, styledTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewUtils.fitTextSize(this, defaultTextSize, styledTextSize);
    }
}
