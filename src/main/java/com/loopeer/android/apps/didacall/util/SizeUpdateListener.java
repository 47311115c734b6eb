/*
 * An AnimatorUpdateListener that stores a view and four ints fixed at creation and passes them,
 * with the running animator, to ViewAnimUtils.updateSize on every frame. The constructor is
 * private, so instances come only from create, and the view stays referenced for as long as the
 * animator holds the listener.
 */
package com.loopeer.android.apps.didacall.util;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Hands every animation frame to ViewAnimUtils.updateSize with the sizes captured at creation.
 */
final class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final View view;
  private final int dW;
  private final int startWidth;
  private final int dH;
  private final int startHeight;

  private SizeUpdateListener(View view, int dW, int startWidth, int dH, int startHeight) {
    this.view = view;
    this.dW = dW;
    this.startWidth = startWidth;
    this.dH = dH;
    this.startHeight = startHeight;
  }

  public static ValueAnimator.AnimatorUpdateListener create(View view, int dW, int startWidth,
      int dH, int startHeight) {
    return new SizeUpdateListener(view, dW, startWidth, dH, startHeight);
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    ViewAnimUtils.updateSize(view, dW, startWidth, dH, startHeight, animation);
  }
}
