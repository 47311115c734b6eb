package com.loopeer.android.apps.didacall.ui.activity.base;

import android.content.DialogInterface;

import com.loopeer.android.apps.didacall.data.StringPair;

/**
 * Holds the pair captured when the dialog was built, so confirm still has it after DidacallApp's
 * copy is set to null.
 */
final class PayDialogClickListener implements DialogInterface.OnClickListener {
  private final DidacallBaseActivity activity;
  private final StringPair payConfig;

  private PayDialogClickListener(DidacallBaseActivity activity, StringPair payConfig) {
    this.activity = activity;
    this.payConfig = payConfig;
  }

  public static DialogInterface.OnClickListener create(DidacallBaseActivity activity,
      StringPair payConfig) {
    return new PayDialogClickListener(activity, payConfig);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onPayDialogConfirm(payConfig, dialog, which);
  }
}
