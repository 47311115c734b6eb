/*
 * Forwards adapter, drawing, touch and size events to a SideIndexBar so the bar tracks the list.
 * In search mode the bar is neither drawn nor consulted, and the list behaves as a plain ListView.
 */
package com.loopeer.android.apps.didacall.indexscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a SideIndexBar over its right edge, drawn and touched only outside search mode.
 */
public class ContactListView extends ListView {

    protected SideIndexBar indexBar;
    private boolean inSearchMode;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is built in the constructor, so it exists before setAdapter, draw or touch
        // handling can reach it.
        setupIndexBar();
    }

    public void setupIndexBar() {
        indexBar = new SideIndexBar(getContext(), this);
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        indexBar.setAdapter(adapter);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!inSearchMode) {
            indexBar.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press that starts inside the bar is intercepted, so the list does not begin scrolling
        // and the gesture comes to onTouchEvent.
        return (!inSearchMode && indexBar.isTouchDownInBar(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The bar gets each event first; only when it declines do ListView scrolling and item
        // clicks handle it.
        return (!inSearchMode && indexBar.onTouchEvent(ev)) || super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indexBar.setBounds(w, h, oldw, oldh);
    }
}
