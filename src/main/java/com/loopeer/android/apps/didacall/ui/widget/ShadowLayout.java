/*
 * A FrameLayout that draws a soft shadow of its children's shapes beneath them. dispatchDraw
 * renders the children into an offscreen bitmap and keeps only their alpha. It redraws that mask
 * blurred, in the shadow color and shifted by shadowDx and shadowDy, then puts the result on the
 * canvas and draws the children normally on top. The bitmap is cached and rebuilt only when
 * needsShadowRedraw is set, which every layout request and every detach does. The distance, angle,
 * radius and color setters each recompute the offset and request a layout.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralmebex.utilities.DisplayUtils;
import com.loopeer.android.apps.didacall.R;

public class ShadowLayout extends FrameLayout {

    private static final float DEFAULT_RADIUS = 20f;
    private static final float DEFAULT_DISTANCE = 0f;
    private static final float DEFAULT_ANGLE = 0f;
    private static final int DEFAULT_COLOR = 0xFF444444;
    private static final float MAX_ANGLE = 360f;
    private static final float MIN_RADIUS = 0.1f;
    private static final float DEFAULT_OFFSET = 0.0f;
    /**
     * Cached shadow image, sized to the measured view; it is null until the first draw and again
     * after detach.
     */
    private Bitmap shadowBitmap;

    /**
     * 阴影画笔
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true);
            setFilterBitmap(true);
        }
    };

    /**
     * Reused to draw into whichever shadowBitmap is current.
     */
    private final Canvas shadowCanvas = new Canvas();
    private final Rect bounds = new Rect();
    /**
     * Starts true so that the first draw builds the shadow.
     */
    private boolean needsShadowRedraw = true;
    private boolean isShadowed;
    private float shadowRadius;
    private float shadowDistance;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private float shadowAngle;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);

        // Each attribute goes through its setter, so clamping and the offset computation apply.
        // shadowed defaults to true, radius to 20, distance and angle to 0, and color to
        // 0xFF444444.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ShadowLayout);
        try {
            setIsShadowed(ta.getBoolean(
                    R.styleable.ShadowLayout_shadowed,
                    true));
            setShadowRadius(ta.getDimension(R.styleable.ShadowLayout_shadowRadius,
                    DEFAULT_RADIUS));
            setShadowDistance(ta.getDimension(R.styleable.ShadowLayout_shadowDistance,
                    DEFAULT_DISTANCE));
            setShadowAngle(ta.getInteger(R.styleable.ShadowLayout_shadowAngle,
                    (int) DEFAULT_ANGLE));
            setShadowColor(ta.getColor(R.styleable.ShadowLayout_shadowColor,
                    DEFAULT_COLOR));
        } finally {
            ta.recycle();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the bitmap is gone, so the next draw rebuilds it.
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
            needsShadowRedraw = true;
        }
    }

    public boolean isShadowed() {
        return isShadowed;
    }

    public void setIsShadowed(boolean isShadowed) {
        this.isShadowed = isShadowed;
        postInvalidate();
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public void setShadowDistance(float shadowDistance) {
        this.shadowDistance = shadowDistance;
        updateShadowLayout();
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    /**
     * Clamped to 0–360 at runtime: 400 becomes 360 and -10 becomes 0.
     */
    public void setShadowAngle(@FloatRange(from = 0.0, to = 360.0) float shadowAngle) {
        this.shadowAngle = Math.max(0, Math.min(shadowAngle, MAX_ANGLE));
        updateShadowLayout();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Floored at 0.1, so 0 or a negative value becomes 0.1. In the layout editor the blur filter
     * is not built and no layout is requested.
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = Math.max(MIN_RADIUS, shadowRadius);
        if (!isInEditMode()) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(this.shadowRadius, BlurMaskFilter.Blur.OUTER));
            updateShadowLayout();
        }
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowPaint.setColor(shadowColor);

        updateShadowLayout();
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    /**
     * Converts the angle in degrees and the distance into x and y offsets; 0 points right and 90
     * points down in screen coordinates. Example: distance 10 at 90 gives dx of about 0 and dy of
     * 10. The padding is a fixed 10dp on every side whatever the distance, insetting the children
     * so the shadow can show around them.
     */
    private void updateShadowLayout() {
        shadowDx = (float) (shadowDistance * Math.cos(shadowAngle / 180f * Math.PI));
        shadowDy = (float) (shadowDistance * Math.sin(shadowAngle / 180f * Math.PI));

        int shadowPadding = DisplayUtils.dpToPx(10f, getContext());
        setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding);
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured dimensions size the shadow bitmap; an unspecified spec has no size of its own.
        bounds.set(0, 0, getMeasuredWidth(),
                getMeasuredHeight());
    }

    /**
     * Every layout request, including ones triggered by children, marks the shadow stale, since
     * sizes or offsets may have changed.
     */
    @Override
    public void requestLayout() {
        needsShadowRedraw = true;
        super.requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isShadowed) {
            // 执行重绘
            if (needsShadowRedraw) {
                // A zero-size view cannot back a bitmap, so a 1x1 placeholder is made instead.
                // needsShadowRedraw stays true so that a later draw retries.
                if (bounds.width() != 0 && bounds.height() != 0) {
                    shadowBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                    shadowCanvas.setBitmap(shadowBitmap);
                    needsShadowRedraw = false;

                    // Children are drawn offscreen only to capture their shape; extractAlpha then
                    // keeps just the alpha channel.
                    super.dispatchDraw(shadowCanvas);

                    Bitmap extractedAlpha = shadowBitmap.extractAlpha();

                    //Then, clear the surface
                    shadowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // The mask is drawn onto the cleared bitmap at the angle offset, blurred
                    // outward by shadowPaint's filter and tinted with its color.
                    shadowCanvas.drawBitmap(extractedAlpha, shadowDx,
                            shadowDy, shadowPaint);
                    extractedAlpha.recycle();
                } else {
                    shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
            }

            // 绘制
            if (shadowCanvas != null && shadowBitmap != null
                    && !shadowBitmap.isRecycled()) {
                canvas.drawBitmap(shadowBitmap, 0, 0, null);
            }
        }
        // Children are drawn last so they sit over the shadow, and they are drawn even when
        // isShadowed is false.
        super.dispatchDraw(canvas);
    }
}
