/*
 * TextView that measures itself to the tight pixel bounds of its text and draws only that text,
 * skipping the rest of TextView's drawing. onMeasure caches the string and its bounds, and draw
 * uses both, so the view must be measured before it is drawn.
 */
package com.loopeer.android.apps.didacall.dialpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * View that draws a simple text view that is used in the dialpad.
 */
public class DialpadTextView extends TextView {
    /**
     * Set in onMeasure and read by draw.
     */
    private String text;
    private final Rect textBounds = new Rect();

    public DialpadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());

        // Offsets the text by the negated bounds so the glyph box starts at the origin; bounds
        // with left 2 and top -30 are drawn at (-2, 30).
        canvas.drawText(text, -textBounds.left, -textBounds.top, paint);
    }

    // Sizes the view to the tight bounds of its text.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), textBounds);
        // resolveSize keeps the tight size unless the parent's measure spec forces or caps it.
        setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec),
                resolveSize(textBounds.height(), heightMeasureSpec));
    }
}
