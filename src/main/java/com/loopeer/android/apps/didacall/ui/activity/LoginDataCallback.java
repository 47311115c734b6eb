package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.AccountBalance;

/**
 * Forwards each value to LoginActivity.access$6900 as an AccountBalance.
 */
final class LoginDataCallback implements f.d.c_2 {
  private final LoginActivity activity;

  private LoginDataCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 of(LoginActivity activity) {
    return new LoginDataCallback(activity);
  }

  private static f.d.c_2 create(LoginActivity activity) {
    return new LoginDataCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value of another type throws ClassCastException.
    LoginActivity.access$6900(activity, (AccountBalance) value);
  }
}
