/*
 * A LinearLayout that decorates its edges with evenly spaced shapes in one color, such as circles
 * cut in half by the border, giving a punched-ticket edge. The edge mode picks top and bottom,
 * left and right, or all four edges. The decoration type picks circles, rectangles, triangles or
 * ovals. onSizeChanged works out how many shapes fit along each axis and how much length is left
 * over, and the draw methods split that leftover evenly so each row is symmetric. Radius, spacing,
 * color and both modes are fixed at construction from XML attributes.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.loopeer.android.apps.didacall.R;

public class VoucherLayout extends LinearLayout{
    /**
     * Chooses which edges get shapes; SIDE_HORIZONTAL means the top and bottom edges, whose rows
     * run horizontally.
     */
    public static final int SIDE_HORIZONTAL = 0;
    public static final int SIDE_VERTICAL = 1;
    public static final int SIDE_BOTH = 2;

    /**
     * Chooses the shape drawn at each position; every shape spans 2 × radius along its edge.
     */
    public static final int DECORATION_CIRCLE = 0;
    public static final int DECORATION_RECT = 1;
    public static final int DECORATION_TRIANGLE = 2;
    public static final int DECORATION_OVAL = 3;

    private int edgeMode = SIDE_HORIZONTAL;
    private int decorationType = DECORATION_CIRCLE;


    /**
     * Read with getFloat and used as raw pixel values, each defaulting to 8. spacing is the gap
     * between shapes, and also before the first shape and after the last.
     */
    final private float radius;
    final private float spacing;
    final private int color;
    private Paint paint;

    /**
     * Whole-number counts stored as floats, plus the leftover length per axis, all set in
     * onSizeChanged. They stay 0 for any axis the edge mode never computes.
     */
    private float horizontalCount;
    private float verticalCount;
    private float horizontalOffset;
    private float verticalOffset;

    public VoucherLayout(Context context) {
        this(context, null);
    }

    public VoucherLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoucherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoucherLayout);
        radius = ta.getFloat(R.styleable.VoucherLayout_voucherRadius, 8);
        spacing = ta.getFloat(R.styleable.VoucherLayout_voucherSpacing, 8);
        color = ta.getColor(R.styleable.VoucherLayout_voucherColor, Color.WHITE);
        // An edgeMode or decorationType outside the constants matches no switch case, so no shapes
        // are drawn.
        edgeMode = ta.getInt(R.styleable.VoucherLayout_voucherEdge, SIDE_HORIZONTAL);
        decorationType = ta.getInt(R.styleable.VoucherLayout_voucherDecoration, DECORATION_CIRCLE);
        ta.recycle();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change because the counts depend on width and height; SIDE_BOTH
        // computes both axes.
        switch (edgeMode) {
            case SIDE_HORIZONTAL:
                computeHorizontalLayout(w);
                break;
            case SIDE_VERTICAL:
                computeVerticalLayout(h);
                break;
            case SIDE_BOTH:
                computeVerticalLayout(h);
                computeHorizontalLayout(w);
                break;
        }
    }

    /**
     * Each shape takes a pitch of 2 × radius + spacing, and one extra spacing closes the row.
     * Example: width 300, radius 8 and spacing 8 give a pitch of 24, so 292 / 24 yields 12 shapes
     * and 292 % 24 leaves 4. A width below spacing gives a small negative quotient, which
     * truncates to 0, so nothing is drawn.
     */
    private void computeHorizontalLayout(int w) {
        horizontalOffset = (w - spacing) % (radius * 2 + spacing);
        horizontalCount = (int) ((w - spacing) / (radius * 2 + spacing));
    }

    /**
     * Applies the same calculation along the height, for the left and right edges.
     */
    private void computeVerticalLayout(int h) {
        verticalOffset = (h - spacing) % (radius * 2 + spacing);
        verticalCount = (int) ((h - spacing) / (radius * 2 + spacing));
    }

    /**
     * super.onDraw paints the background and children draw afterwards, so the shapes land over the
     * background but under the children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (edgeMode){
            case SIDE_HORIZONTAL:
                drawHorizontalEdges(canvas);
                break;
            case SIDE_VERTICAL:
                drawVerticalEdges(canvas);
                break;
            case SIDE_BOTH:
                drawHorizontalEdges(canvas);
                drawVerticalEdges(canvas);
                break;
        }
    }

    private void drawHorizontalEdges(Canvas canvas) {
        switch (decorationType) {
            case DECORATION_CIRCLE:
                drawTopBottomCircles(canvas);
                break;
            case DECORATION_RECT:
                drawTopBottomRects(canvas);
                break;
            case DECORATION_TRIANGLE:
                drawTopBottomTriangles(canvas);
                break;
            case DECORATION_OVAL:
                drawTopBottomOvals(canvas);
                break;
        }
    }

    /**
     * Ovals are 2 × radius wide but only radius tall, and lie fully inside the view against the
     * top and bottom edges.
     */
    private void drawTopBottomOvals(Canvas canvas) {
        for (int i = 0; i < horizontalCount; i++) {
            // Center of shape i, with half the leftover added at the start so it splits evenly.
            // Continuing the width-300 example, 8 + 8 + 2 = 18 for i = 0 and 18 + 11 × 24 = 282
            // for i = 11, leaving 10 pixels free at each end.
            float baseLeft = spacing + radius
                    + horizontalOffset / 2 + i * (spacing + radius * 2);
            RectF rect = new RectF();
            rect.left = baseLeft - radius;
            rect.right = baseLeft + radius;
            rect.top = 0;
            rect.bottom = radius;
            canvas.drawOval(rect, paint);
            rect.top = getHeight() - radius;
            rect.bottom = getHeight();
            canvas.drawOval(rect, paint);
        }
    }

    /**
     * The bases lie on the top and bottom edges and the apexes point into the view, r deep.
     */
    private void drawTopBottomTriangles(Canvas canvas) {
        for (int i = 0; i < horizontalCount; i++) {
            float baseLeft = spacing + radius
                    + horizontalOffset / 2 + i * (spacing + radius * 2);
            Path path = new Path();
            path.moveTo(baseLeft - radius, 0);
            path.lineTo(baseLeft + radius, 0);
            path.lineTo(baseLeft, radius);
            path.lineTo(baseLeft - radius, 0);
            path.close();
            canvas.drawPath(path, paint);
            path.moveTo(baseLeft - radius, getHeight());
            path.lineTo(baseLeft + radius, getHeight());
            path.lineTo(baseLeft, getHeight() - radius);
            path.lineTo(baseLeft - radius, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Rectangles 2 × radius wide and radius deep, drawn inside the view against the top and bottom
     * edges.
     */
    private void drawTopBottomRects(Canvas canvas) {
        for (int i = 0; i < horizontalCount; i++) {
            float baseLeft = spacing + radius
                    + horizontalOffset / 2 + i * (spacing + radius * 2);
            Path path = new Path();
            path.moveTo(baseLeft - radius, 0);
            path.lineTo(baseLeft + radius, 0);
            path.lineTo(baseLeft + radius, radius);
            path.lineTo(baseLeft - radius, radius);
            path.lineTo(baseLeft - radius, 0);
            path.close();
            canvas.drawPath(path, paint);
            path.moveTo(baseLeft - radius, getHeight());
            path.lineTo(baseLeft + radius, getHeight());
            path.lineTo(baseLeft + radius, getHeight() - radius);
            path.lineTo(baseLeft - radius, getHeight() - radius);
            path.lineTo(baseLeft - radius, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * The centers lie on the edges themselves, so only the inner half of each circle falls inside
     * the view.
     */
    private void drawTopBottomCircles(Canvas canvas) {
        for (int i = 0; i < horizontalCount; i++) {
            float baseLeft = spacing + radius
                    + horizontalOffset / 2 + i * (spacing + radius * 2);
            canvas.drawCircle(baseLeft, 0, radius, paint);
            canvas.drawCircle(baseLeft, getHeight(), radius, paint);
        }
    }

    private void drawVerticalEdges(Canvas canvas) {
        switch (decorationType) {
            case DECORATION_CIRCLE:
                drawLeftRightCircles(canvas);
                break;
            case DECORATION_RECT:
                drawLeftRightRects(canvas);
                break;
            case DECORATION_TRIANGLE:
                drawLeftRightTriangles(canvas);
                break;
            case DECORATION_OVAL:
                drawLeftRightOvals(canvas);
                break;
        }
    }

    /**
     * Ovals radius wide and 2 × radius tall, placed against the left and right edges.
     */
    private void drawLeftRightOvals(Canvas canvas) {
        for (int i = 0; i < verticalCount; i++) {
            float baseTop = spacing + radius
                    + verticalOffset / 2 + i * (spacing + radius * 2);
            RectF rect = new RectF();
            rect.left = 0;
            rect.right = radius;
            rect.top = baseTop - radius;
            rect.bottom = baseTop + radius;
            canvas.drawOval(rect, paint);
            rect.left = getWidth() - radius;
            rect.right = getWidth();
            canvas.drawOval(rect, paint);
        }
    }

    /**
     * Bases lie on the left and right edges, with apexes pointing inward radius deep.
     */
    private void drawLeftRightTriangles(Canvas canvas) {
        for (int i = 0; i < verticalCount; i++) {
            float baseTop = spacing + radius
                    + verticalOffset / 2 + i * (spacing + radius * 2);
            Path path = new Path();
            path.moveTo(0, baseTop - radius);
            path.lineTo(0, baseTop + radius);
            path.lineTo(radius, baseTop);
            path.lineTo(0, baseTop - radius);
            path.close();
            canvas.drawPath(path, paint);
            path.moveTo(getWidth(), baseTop - radius);
            path.lineTo(getWidth(), baseTop + radius);
            path.lineTo(getWidth() - radius, baseTop);
            path.lineTo(getWidth(), baseTop - radius);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Rectangles radius deep and 2 × radius tall, drawn inside the view against the left and right
     * edges.
     */
    private void drawLeftRightRects(Canvas canvas) {
        for (int i = 0; i < verticalCount; i++) {
            float baseTop = spacing + radius
                    + verticalOffset / 2 + i * (spacing + radius * 2);
            Path path = new Path();
            path.moveTo(0, baseTop - radius);
            path.lineTo(radius, baseTop - radius);
            path.lineTo(radius, baseTop + radius);
            path.lineTo(0, baseTop + radius);
            path.lineTo(0, baseTop - radius);
            path.close();
            canvas.drawPath(path, paint);
            path.moveTo(getWidth(), baseTop - radius);
            path.lineTo(getWidth() - radius, baseTop - radius);
            path.lineTo(getWidth() - radius, baseTop + radius);
            path.lineTo(getWidth(), baseTop + radius);
            path.lineTo(getWidth(), baseTop - radius);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Centers lie on the left and right edges, and baseTop uses the same spacing formula along the
     * height.
     */
    private void drawLeftRightCircles(Canvas canvas) {
        for (int i = 0; i < verticalCount; i++) {
            float baseTop = spacing + radius
                    + verticalOffset / 2 + i * (spacing + radius * 2);
            canvas.drawCircle(0, baseTop, radius, paint);
            canvas.drawCircle(getWidth(), baseTop, radius, paint);
        }
    }
}
