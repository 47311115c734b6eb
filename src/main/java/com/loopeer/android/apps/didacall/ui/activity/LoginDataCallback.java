/*
 * Action1 adapter built by of around one LoginActivity, keeping that activity referenced while
 * this object is reachable.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.AccountBalance;

/**
 * Forwards each value to LoginActivity.onLoginSuccess as an AccountBalance.
 */
final class LoginDataCallback implements rx.functions.Action1 {
  private final LoginActivity activity;

  private LoginDataCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(LoginActivity activity) {
    return new LoginDataCallback(activity);
  }

  private static rx.functions.Action1 create(LoginActivity activity) {
    return new LoginDataCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not an AccountBalance throws ClassCastException here, inside the subscriber;
    // null is forwarded unchanged.
    activity.onLoginSuccess((AccountBalance) value);
  }
}
