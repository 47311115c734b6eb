package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Hands each String value to showVoiceCaptchaUi on the held activity.
 */
final class LoginPhoneCallback implements f.d.c_2 {
  private final LoginActivity activity;

  private LoginPhoneCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 of(LoginActivity activity) {
    return new LoginPhoneCallback(activity);
  }

  private static f.d.c_2 create(LoginActivity activity) {
    return new LoginPhoneCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.showVoiceCaptchaUi((String) value);
  }
}
