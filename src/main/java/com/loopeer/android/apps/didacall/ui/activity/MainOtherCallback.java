package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Stateless and shared. It ignores each value, as MainActivity's empty handler did.
 */
final class MainOtherCallback implements rx.functions.Action1 {
  private static final MainOtherCallback INSTANCE = new MainOtherCallback();

  private MainOtherCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
  }
}
