package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Hands each String value to showSmsCaptchaUi on the held activity.
 */
final class LoginCodeCallback implements f.d.c_2 {
  private final LoginActivity activity;

  private LoginCodeCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 of(LoginActivity activity) {
    return new LoginCodeCallback(activity);
  }

  private static f.d.c_2 create(LoginActivity activity) {
    return new LoginCodeCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.showSmsCaptchaUi((String) value);
  }
}
