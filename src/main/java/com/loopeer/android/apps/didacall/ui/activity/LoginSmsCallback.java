/*
 * SmsReceiver.SmsListener built by of around one LoginActivity; each received message text is
 * passed unchanged to onSmsReceived.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.broadcast.SmsReceiver;

final class LoginSmsCallback implements SmsReceiver.SmsListener{
  private final LoginActivity activity;

  private LoginSmsCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static SmsReceiver.SmsListener of(LoginActivity activity) {
    return new LoginSmsCallback(activity);
  }

  private static SmsReceiver.SmsListener create(LoginActivity activity) {
    return new LoginSmsCallback(activity);
  }

  @Override
  public void onMessage(String message) {
    // There is no filtering here: every message, whatever its content, reaches the activity.
    activity.onSmsReceived(message);
  }
}
