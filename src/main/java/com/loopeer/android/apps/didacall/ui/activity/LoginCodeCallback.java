/*
 * Action1 adapter built by of around one LoginActivity: each emitted value, cast to String, goes
 * to showSmsCaptchaUi.
 */
package com.loopeer.android.apps.didacall.ui.activity;

final class LoginCodeCallback implements rx.functions.Action1 {
  private final LoginActivity activity;

  private LoginCodeCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(LoginActivity activity) {
    return new LoginCodeCallback(activity);
  }

  private static rx.functions.Action1 create(LoginActivity activity) {
    return new LoginCodeCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a String throws ClassCastException; null passes through.
    activity.showSmsCaptchaUi((String) value);
  }
}
