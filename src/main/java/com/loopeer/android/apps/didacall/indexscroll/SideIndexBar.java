/*
 * Draws a vertical strip of section letters along the right edge of a ListView, maps touches on it
 * to sections and scrolls the list there, and shows a centred bubble with the current letter. A
 * small state machine (hidden, pressed, visible, fading) is advanced by a Handler: setState
 * schedules an immediate message for the two transient states, and the handler turns them into
 * visible or hidden while setting alpha. The host view must call setBounds before draw or
 * onTouchEvent, because barBounds stays null until then, and must forward both calls. Sections
 * come from the list's adapter via setAdapter; the scroll targets come from sectionIndexer.
 */
package com.loopeer.android.apps.didacall.indexscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.adapter.SectionIndexerAdapter;

public class SideIndexBar {

    /**
     * PRESSED and FADING are transient: the handler replaces them with VISIBLE and HIDDEN on its
     * next message.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_PRESSED = 1;
    private static final int STATE_VISIBLE = 2;
    private static final int STATE_FADING = 3;

    /**
     * Set on every ACTION_DOWN, even outside the bar; -1 until the first touch.
     */
    private float downX = -1;
    private float downY = -1;

    /** The paint used to draw the background. */
    private final Paint backgroundPaint = new Paint();
    /**  The paint used to draw the letters of the bar. */
    private final Paint letterPaint = new Paint();

    private final float itemWidth; //侧边Bar显示条目宽度
    private final float barPadding; //侧边Bar显示条目内，字母距离四周间距
    private final float bubblePadding; //显示Bubble时，字母距离四周间距

    private final float density; //显示密度比例
    private final float scaledDensity; //字体显示密度比例

    private boolean showBackground = false; //是否显示背景
    private int backgroundColor = Color.BLACK;
    private int letterColor = Color.WHITE;

    /**
     * Factor from 0 to 1 scaling the background alpha (up to 64) and the bubble alpha (up to 255).
     */
    private float alpha;

    private int state = STATE_HIDDEN;
    private RectF barBounds; //拖拽框四边界范围
    /**
     * -1 means no section is selected; fading resets it to -1.
     */
    private int currentSection = -1;
    private int viewWidth, viewHeight; //rec长宽
    private boolean touchActive = false;
    private ListView listView = null;

    // SectionIndexer for getting section indices and sections contained in the
    // list
    // view
    private SectionIndexer sectionIndexer = null;
    // Array of sections displayed by the index bar
    private String[] sections = null;

    private final Context context;

    /**
     * The given indexer replaces any indexer setAdapter took from the adapter, but sections are
     * still set only by setAdapter; if the adapter is no indexer, sections stays null and draw
     * paints only the background.
     */
    public SideIndexBar(Context context, ListView listView, SectionIndexer sectionIndexer) {
        this(context, listView);
        this.sectionIndexer = sectionIndexer;
    }

    public SideIndexBar(Context context, ListView listView) {
        super();
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        // The ListView's adapter must already be set here; a null or non-indexing adapter leaves
        // sections null.
        setAdapter(this.listView.getAdapter());

        // With density 2 a slot is 40 px wide, the bar is inset by 6 px and the bubble pads its
        // letter by 10 px.
        itemWidth = 20 * density;
        barPadding = 3 * density;
        bubblePadding = 5 * density;

        backgroundPaint.setAntiAlias(true);
        letterPaint.setAntiAlias(true);
        letterPaint.setTextSize(12 * scaledDensity);
    }

    public void drawBackground(Canvas canvas) {
        //背景圆角半径为5dp
        backgroundPaint.setColor(backgroundColor);
        // At full alpha this is 64 of 255, so the background stays mostly transparent.
        backgroundPaint.setAlpha((int) (64 * alpha));
        canvas.drawRoundRect(barBounds, 5 * density, 5 * density, backgroundPaint);
    }

    public void drawLetters(Canvas canvas) {
        letterPaint.setColor(letterColor);

        // 一个条目的高度
        float itemHeight = (barBounds.height() - 2 * barPadding) / sections.length;
        // Centres the glyph's ascent-to-descent height in each slot; with a 600 px bar, 6 px
        // padding and 27 sections a slot is (600 - 12) / 27 ≈ 21.8 px tall.
        float textYOffset = (itemHeight - (letterPaint.descent() - letterPaint
                .ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            float textX = (itemWidth - letterPaint.measureText(sections[i]))
                    / 2;
            // ascent() is negative, so subtracting it moves from the slot's top to the text
            // baseline.
            float textY = itemHeight * i + textYOffset - letterPaint.ascent();
            canvas.drawText(sections[i], textX + barBounds.left, barPadding
                    + textY + barBounds.top, letterPaint);
        }
    }

    public void drawPreviewBubble(Canvas canvas) {
        // Empty sections share the start position of a preceding section; show that section instead
        Integer section = ((ContactSectionIndexer)sectionIndexer).getSectionOfPosition(sectionIndexer.getPositionForSection(currentSection));
        if (section!=null){
            currentSection = section;
        }
        // Still -1 before any touch and after fading, and then no bubble is drawn.
        if (currentSection >= 0) {
            Paint previewPaint = new Paint();
            previewPaint.setColor(ContextCompat.getColor(context, R.color.theme_accent));
            previewPaint.setAntiAlias(true);
            previewPaint.setAlpha((int) (255 * alpha));
            previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

            Paint previewTextPaint = new Paint();
            previewTextPaint.setColor(Color.WHITE);
            previewTextPaint.setAntiAlias(true);
            previewTextPaint.setAlpha((int) (255 * alpha));
            previewTextPaint.setTextSize(50 * scaledDensity);

            float previewTextWidth = previewTextPaint
                    .measureText(sections[currentSection]);
            // The bubble is a square whose side is the text height plus padding on both sides.
            float previewSize = 2 * bubblePadding + previewTextPaint.descent()
                    - previewTextPaint.ascent();
            // Centres the square in the whole view, not in the bar.
            RectF previewRect = new RectF((viewWidth - previewSize) / 2,
                    (viewHeight - previewSize) / 2, (viewWidth - previewSize)
                    / 2 + previewSize, (viewHeight - previewSize) / 2
                    + previewSize);

            canvas.drawRoundRect(previewRect,
                    5 * density, 5 * density, previewPaint);
            // Centres the letter horizontally by its measured width and puts the baseline one
            // padding below the top, shifted by one pixel each way.
            canvas.drawText(sections[currentSection],
                    previewRect.left + (previewSize - previewTextWidth) / 2
                            - 1, previewRect.top + bubblePadding
                            - previewTextPaint.ascent() + 1, previewTextPaint);
        }
    }

    public void draw(Canvas canvas) {
        // The background is drawn even when there are no sections to draw.
        if (showBackground) {
            drawBackground(canvas);
        }

        if (sections == null || sections.length <= 0) {
            return;
        }

        drawLetters(canvas);

        // The bubble shows in the pressed, visible and fading states, with its opacity taken from
        // alpha.
        if (state != STATE_HIDDEN) {
            drawPreviewBubble(canvas);
        }
    }

    /**
     * Returns true only for gestures owned by the bar: a down inside barBounds and the moves, up
     * or cancel that follow it; everything else returns false so the host can handle it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //如果触摸点再drag bar 矩形内
                if (isTouchInBar(event.getX(), event.getY())) {
                    setState(STATE_PRESSED);
                    touchActive = true;
                    currentSection = sectionForY(event.getY());
                    // ContactSectionIndexer gives empty sections the start of the nearest
                    // preceding section, so every letter leads somewhere.
                    listView.setSelection(sectionIndexer.getPositionForSection(currentSection));
                } else {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // if touch actived && touch in bar
                if (touchActive) {
                    // Moves outside the bar keep the drag active but leave the section unchanged.
                    if (isTouchInBar(event.getX(), event.getY())) {
                        currentSection = sectionForY(event.getY());
                        listView.setSelection(sectionIndexer.getPositionForSection(currentSection));
                    }
                } else {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchActive) {
                    touchActive = false;
                    // The handler then hides at once, clears currentSection and redraws the list
                    // after 200 ms.
                    setState(STATE_FADING);
                } else {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Example: w 1080, h 1920, density 2 gives a bar from x 1034 to 1074 and y 6 to 1914.
     */
    public void setBounds(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        barBounds = new RectF(viewWidth - barPadding - itemWidth, barPadding,
                viewWidth - barPadding, viewHeight - barPadding);
    }

    /**
     * Only acts when hidden, so calling it while visible does not restart the transition.
     */
    public void show() {
        if (state == STATE_HIDDEN) {
            setState(STATE_PRESSED);
        }
    }

    /**
     * Only acts when visible; a bar still in the pressed state is left as it is.
     */
    public void hide() {
        if (state == STATE_VISIBLE) {
            setState(STATE_FADING);
        }
    }

    /**
     * States that need a follow-up (pressed, fading) queue an immediate message; settled states
     * cancel any pending one.
     */
    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_VISIBLE:
                handler.removeMessages(0);
                break;
            case STATE_PRESSED:
                alpha = 0f;
                sendDelayedMessage(0l);
                break;
            case STATE_FADING:
                alpha = 1f;
                sendDelayedMessage(0l);
                break;
            case STATE_HIDDEN:
                handler.removeMessages(0);
            default:
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the bar. Messages arriving in the visible or hidden state do nothing.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (state) {
                case STATE_FADING:
                    alpha = 0f;
                    currentSection = -1;
                    setState(STATE_HIDDEN);
                    listView.postInvalidateDelayed(200);
                    break;
                case STATE_PRESSED:
                    alpha = 1f;
                    setState(STATE_VISIBLE);
                    listView.invalidate();
                    break;
            }
        }
    };

    /**
     * Only the left edge is checked on x, so any point to the right of it counts, including the
     * right padding; y must lie between top and bottom.
     */
    private boolean isTouchInBar(float x, float y) {
        if (x >= barBounds.left
                && y >= barBounds.top && y <= barBounds.top + barBounds.height()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: top 6, height 1908, padding 6 and 27 sections give slots of (1908 - 12) / 27 ≈ 70.2
     * px; y = 200 gives (200 - 12) / 70.2 ≈ 2.7, truncated to 2. Points above or below the padded
     * area clamp to the first or last section.
     */
    private int sectionForY(float y) {
        if (sections != null && sections.length != 0) {
            if (y < barBounds.top + barPadding) {
                return 0;
            } else if (y >= barBounds.top + barBounds.height() - barPadding) {
                return sections.length - 1;
            } else {
                return (int) ((y - barBounds.top - barPadding) / ((barBounds
                        .height() - 2 * barPadding) / sections.length));
            }
        } else {
            return 0;
        }
    }

    /**
     * Removing pending messages first keeps at most one transition queued; the time is on the
     * uptime clock used by Handler.
     */
    private void sendDelayedMessage(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    /**
     * An adapter that is itself a SectionIndexer is checked first; any other adapter leaves the
     * previous indexer and sections in place. getSections must return a String[] for the cast to
     * hold.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            sections = (String[]) sectionIndexer.getSections();
        }  else if (adapter instanceof SectionIndexerAdapter) {
            sectionIndexer = ((SectionIndexerAdapter) adapter).getSectionIndexer();
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getLetterColor() {
        return letterColor;
    }

    public void setLetterColor(int letterColor) {
        this.letterColor = letterColor;
    }

    /**
     * Only tests an ACTION_DOWN against the bar without changing state or scrolling, so the host
     * can decide to intercept the gesture first.
     */
    public boolean isTouchDownInBar(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchInBar(event.getX(), event.getY())) {
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }
}
