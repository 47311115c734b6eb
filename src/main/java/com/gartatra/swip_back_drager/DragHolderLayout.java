/*
 * Transparent LinearLayout that lets a ViewDragHelper move its child freely on both axes.
 * initDragHelper must run before any touch arrives, because both touch handlers dereference the
 * helper field.
 */
package com.gartatra.swip_back_drager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Transparent drag layer used by SwipeBackDelegate
 */
public class DragHolderLayout extends LinearLayout
{
  private ViewDragHelper dragHelper;
  public DragHolderLayout(Context context)
  {
    this(context, null);
  }

  public DragHolderLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public DragHolderLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setTransparentBackground();
  }

  private void setTransparentBackground()
  {
    setBackgroundColor(
        ContextCompat.getColor(getContext(), android.R.color.transparent));
  }
  /**
   * Every child may be captured, and both clamp methods return the proposed position unchanged, so
   * a dragged view follows the finger with no bounds.
   */
  void initDragHelper()
  {
    dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback()
    {
      @Override public boolean tryCaptureView(View child, int pointerId)
      {
        return true;
      }

      @Override public int clampViewPositionHorizontal(View child, int left, int dx)
      {
        return left;
      }

      @Override public int clampViewPositionVertical(View child, int top, int dy)
      {
        return top;
      }
    });
    dragHelper.setMinVelocity(20f);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent event)
  {
    dragHelper.processTouchEvent(event);
    // Returning true keeps the rest of the gesture coming here, so the helper sees every move and
    // up event after a capture.
    return true;
  }
}
