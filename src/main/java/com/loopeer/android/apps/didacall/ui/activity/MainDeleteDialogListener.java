/*
 * Dialog button listener that pairs one MainActivity with one VersionInfo fixed at creation. Any
 * click hands that item, the dialog and the pressed button index to startUpdate.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.DialogInterface;

import com.loopeer.android.apps.didacall.model.VersionInfo;

final class MainDeleteDialogListener implements DialogInterface.OnClickListener {
  private final MainActivity activity;
  private final VersionInfo item;

  private MainDeleteDialogListener(MainActivity activity, VersionInfo item) {
    this.activity = activity;
    this.item = item;
  }

  public static DialogInterface.OnClickListener of(MainActivity activity, VersionInfo item) {
    return new MainDeleteDialogListener(activity, item);
  }

  private static DialogInterface.OnClickListener create(MainActivity activity, VersionInfo item) {
    return new MainDeleteDialogListener(activity, item);
  }

  @Override
  public void onClick(DialogInterface dialog,int which) {
    // The button index is not checked here, so positive, negative and neutral clicks all reach
    // startUpdate alike.
    activity.startUpdate(item, dialog, which);
  }
}
