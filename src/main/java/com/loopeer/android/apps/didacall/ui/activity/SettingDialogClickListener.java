/*
 * Dialog listener built by of around one SettingActivity, keeping that activity referenced while
 * the dialog holds the listener.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that sends the dialog and the button index on to SettingActivity.onExitConfirmed.
 */
final class SettingDialogClickListener implements DialogInterface.OnClickListener {
  private final SettingActivity activity;

  private SettingDialogClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener of(SettingActivity activity) {
    return new SettingDialogClickListener(activity);
  }

  private static DialogInterface.OnClickListener create(SettingActivity activity) {
    return new SettingDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog,int which) {
    // which is passed on unchecked, so every button of the dialog, not only a confirm button,
    // reaches onExitConfirmed.
    activity.onExitConfirmed(dialog, which);
  }
}
