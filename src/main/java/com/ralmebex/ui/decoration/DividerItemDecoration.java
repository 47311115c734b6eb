/*
 * Draws a line after each visible RecyclerView child: lines below items in vertical lists and to
 * their right in horizontal lists. Each line spans the list's padded width or height. The start
 * and end margins are painted with the background paint and the middle with the divider paint, so
 * the line looks inset. getItemOffsets reserves dividerSize pixels after every item except the
 * adapter's last. Defaults come from resources plus a 1 pixel size, and -1 arguments keep them.
 */
package com.ralmebex.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmebex.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int DEFAULT_ORIENTATION = VERTICAL;
    private Context context;
    private int orientation;
    private int startMargin;
    private int endMargin;
    private int dividerSize;
    private Paint backgroundPaint;
    private Paint dividerPaint;

    /**
     * Margin read from resources; only resetMargins copies it into startMargin and endMargin.
     */
    private int margin;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, -1, -1);
    }

    /**
     * Order matters: initFromResources sets the defaults, then the margin override is applied and
     * copied to both ends by resetMargins. Without that second reset, both ends would keep the
     * resource margin.
     */
    public DividerItemDecoration(Context context, int orientation, int margin, int dividerSize) {
        setOrientation(orientation);
        this.context = context;
        initFromResources();

        if (margin != -1) {
            this.margin = margin;
        }
        resetMargins();

        if (dividerSize != -1) {
            this.dividerSize = dividerSize;
        }
    }

    /**
     * Here the two margins are overridden separately, so -1 for one keeps the resource margin on
     * that side only.
     */
    public DividerItemDecoration(Context context, int orientation, int startMargin, int endMargin, int dividerSize) {
        setOrientation(orientation);
        this.context = context;
        initFromResources();

        if (startMargin != -1) {
            this.startMargin = startMargin;
        }

        if (endMargin != -1) {
            this.endMargin = endMargin;
        }

        if (dividerSize != -1) {
            this.dividerSize = dividerSize;
        }
    }

    private void resetMargins() {
        startMargin = margin;
        endMargin = margin;
    }

    private void initFromResources() {
        margin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        resetMargins();
        dividerSize = 1;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(android.R.color.white, null));
        backgroundPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color, null));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public void setOrientation(int orientation) {
        // Any value other than the two constants throws, so a bad orientation fails inside the
        // constructor.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just under the child's bottom margin and follows its Y translation,
            // so it moves with items during animations.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerSize;
            // Example: padding 0, width 1080, margins 48 and size 1 on a child ending at y 200
            // paint background over x 0–48 and 1032–1080, and the divider over 48–1032, for y
            // 200–201.
            c.drawRect(left, top, left + startMargin, bottom, backgroundPaint);
            c.drawRect(right - endMargin, top, right, bottom, backgroundPaint);
            c.drawRect(left + startMargin, top, right - endMargin, bottom, dividerPaint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same layout turned sideways: the line begins right of the child's right margin,
            // tracks its X translation, and has background at the top and bottom margins.
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            final int right = left + dividerSize;
            c.drawRect(left, top, right, top + startMargin, backgroundPaint);
            c.drawRect(left, bottom - endMargin, right, bottom, backgroundPaint);
            c.drawRect(left, top + startMargin, right, bottom - endMargin, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == VERTICAL) {
            // With 5 items, positions 0–3 get dividerSize of space below them and position 4 gets
            // none, so no gap is left after the final item.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, dividerSize, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
