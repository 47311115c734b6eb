/*
 * Passes every touch on the view this listener is attached to on to
 * DialerSearchFragment.dismissSearchOnTouch.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class DialerTouchListener implements View.OnTouchListener {
  private final DialerSearchFragment fragment;

  private DialerTouchListener(DialerSearchFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(DialerSearchFragment fragment) {
    return new DialerTouchListener(fragment);
  }

  private static View.OnTouchListener newListener(DialerSearchFragment fragment) {
    return new DialerTouchListener(fragment);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // If this returns true, the event is consumed and the view's own touch handling is skipped;
    // false lets it proceed.
    return fragment.dismissSearchOnTouch(v, event);
  }
}
