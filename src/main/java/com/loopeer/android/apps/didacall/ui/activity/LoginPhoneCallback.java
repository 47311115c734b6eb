/*
 * Action1 adapter built by of around one LoginActivity: each emitted value, cast to String, goes
 * to showVoiceCaptchaUi.
 */
package com.loopeer.android.apps.didacall.ui.activity;

final class LoginPhoneCallback implements rx.functions.Action1 {
  private final LoginActivity activity;

  private LoginPhoneCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(LoginActivity activity) {
    return new LoginPhoneCallback(activity);
  }

  private static rx.functions.Action1 create(LoginActivity activity) {
    return new LoginPhoneCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a String throws ClassCastException here; null passes through.
    activity.showVoiceCaptchaUi((String) value);
  }
}
