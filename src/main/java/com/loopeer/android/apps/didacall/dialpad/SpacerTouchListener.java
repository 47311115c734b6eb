/*
 * Touch listener for the dialpad's spacer that forwards every event to the fragment's
 * onSpacerTouch, whose result decides whether the touch is consumed. Instances come from the
 * static factories, because the constructor is private.
 */
package com.loopeer.android.apps.didacall.dialpad;

import android.view.MotionEvent;
import android.view.View;

final class SpacerTouchListener implements View.OnTouchListener {

  private final BaseDialpadFragment fragment;

  private SpacerTouchListener(BaseDialpadFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(BaseDialpadFragment fragment) {
      return new SpacerTouchListener(fragment);
  }

  private static View.OnTouchListener createSecondary(BaseDialpadFragment fragment) {
      return new SpacerTouchListener(fragment);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return fragment.onSpacerTouch(view, event);
  }
}
