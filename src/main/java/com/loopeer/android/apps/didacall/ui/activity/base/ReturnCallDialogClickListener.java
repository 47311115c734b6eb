/*
 * Dialog click listener for the return-call prompt; every button press is forwarded to the
 * activity's onReturnCallConfirm together with the captured StringPair.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.content.DialogInterface;

import com.loopeer.android.apps.didacall.data.StringPair;

/**
 * Holds the pair captured when the dialog was built, so confirm still has it after DidacallApp's
 * copy is set to null.
 */
final class ReturnCallDialogClickListener implements DialogInterface.OnClickListener {
  private final DidacallBaseActivity activity;
  private final StringPair pendingCall;

  private ReturnCallDialogClickListener(DidacallBaseActivity activity, StringPair pendingCall) {
    this.activity = activity;
    this.pendingCall = pendingCall;
  }

  /**
   * The constructor is private, so create is the only way to make one; which button was pressed is
   * left to onReturnCallConfirm.
   */
  public static DialogInterface.OnClickListener create(DidacallBaseActivity activity,
      StringPair pendingCall) {
    return new ReturnCallDialogClickListener(activity, pendingCall);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onReturnCallConfirm(pendingCall, dialog, which);
  }
}
