/*
 * Draws thin separator lines between RecyclerView items and reserves room for them. getItemOffsets
 * leaves dividerSize pixels after every item except the adapter's last, and onDraw paints into
 * that gap behind the children. A vertical list gets horizontal lines and a horizontal list gets
 * vertical ones. Each divider is split into a white strip at each end, startInset and endInset
 * long, with a divider-colored line between them. The constructors first fill every value from
 * resources, then let arguments other than -1 override them.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmebex.utilities.DisplayUtils;
import com.loopeer.android.apps.didacall.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * These constants name the list's orientation, not the lines': ORIENTATION_VERTICAL draws
     * horizontal dividers.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;


    private static final float DIVIDER_SIZE_DP = 0.25f;
    private final Context context;
    private Paint marginPaint;
    private Paint linePaint;
    private int dividerSize;
    private int startInset;
    private int endInset;
    /**
     * Copied into both startInset and endInset by resetInsets; it is read from
     * activity_horizontal_margin unless a constructor overrides it.
     */
    private int defaultInset;
    private int orientation;

    /**
     * Builds a vertical list with both insets at activity_horizontal_margin; the trailing -1 keeps
     * the default 0.25dp thickness.
     */
    public static ListDividerDecoration createDefault(Context context) {
        return new ListDividerDecoration(context, ORIENTATION_VERTICAL,
                context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), -1);
    }

    public ListDividerDecoration(Context context, int orientation) {
        this(context, orientation, -1, -1);
    }

    /**
     * The inset must be stored before resetInsets copies it into start and end; dividerSize needs
     * no such ordering.
     */
    public ListDividerDecoration(Context context, int orientation, int defaultInset, int dividerSize) {
        setOrientation(orientation);
        this.context = context;
        initDefaults();
        if (defaultInset != -1) {
            this.defaultInset = defaultInset;
        }
        resetInsets();
        if (dividerSize != -1) {
            this.dividerSize = dividerSize;
        }
    }

    /**
     * Sets the start and end insets separately, and any of the three size arguments left at -1
     * keeps its default from initDefaults.
     */
    public ListDividerDecoration(Context context, int orientation, int startInset, int endInset, int dividerSize) {
        setOrientation(orientation);
        this.context = context;
        initDefaults();
        if (startInset != -1) {
            this.startInset = startInset;
        }
        if (endInset != -1) {
            this.endInset = endInset;
        }
        if (dividerSize != -1) {
            this.dividerSize = dividerSize;
        }
    }

    private void resetInsets() {
        startInset = defaultInset;
        endInset = defaultInset;
    }

    /**
     * Must run after context is assigned, because every value here is read through it.
     */
    private void initDefaults() {
        defaultInset = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        resetInsets();

        dividerSize = DisplayUtils.dpToPx(DIVIDER_SIZE_DP, context);

        marginPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        marginPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        marginPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(context, R.color.divider_color));
        linePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The constructors call this first, so a bad orientation throws before any resources are read.
     */
    public void setOrientation(int orientation) {
        if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == ORIENTATION_VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts below the child's bottom margin and follows its translationY, rounded (2.6
            // becomes 3), so the line moves with animating items.
            final int dividerTop = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int dividerBottom = dividerTop + dividerSize;

            canvas.drawRect(dividerLeft, dividerTop, dividerLeft + startInset, dividerBottom, marginPaint);
            canvas.drawRect(dividerRight - endInset, dividerTop, dividerRight, dividerBottom, marginPaint);
            canvas.drawRect(dividerLeft + startInset, dividerTop, dividerRight - endInset, dividerBottom, linePaint);
        }
    }

    /**
     * Mirrors drawHorizontalDividers with the axes swapped: a line right of each child, spanning
     * the parent's height inside its padding, with insets taken from the top and bottom.
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int dividerTop = parent.getPaddingTop();
        final int dividerBottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int dividerLeft = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            final int dividerRight = dividerLeft + dividerSize;

            canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerTop + startInset, marginPaint);
            canvas.drawRect(dividerLeft, dividerBottom - endInset, dividerRight, dividerBottom, marginPaint);
            canvas.drawRect(dividerLeft, dividerTop + startInset, dividerRight, dividerBottom - endInset, linePaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == ORIENTATION_VERTICAL) {
            // Only the last adapter position gets no gap: with 5 items, positions 0 to 3 get
            // dividerSize and 4 gets none. This reads the adapter, so one must be set.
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
