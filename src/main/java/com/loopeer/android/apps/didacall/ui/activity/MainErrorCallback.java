/*
 * Shared stateless error Action1 that prints the stack trace of each Throwable it receives.
 */
package com.loopeer.android.apps.didacall.ui.activity;

final class MainErrorCallback implements rx.functions.Action1 {
  private static final MainErrorCallback INSTANCE = new MainErrorCallback();

  private MainErrorCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * The cast assumes a Throwable: anything else throws ClassCastException, and null throws
   * NullPointerException.
   */
  @Override
  public void call(Object value) {
    ((Throwable) value).printStackTrace();
  }
}
