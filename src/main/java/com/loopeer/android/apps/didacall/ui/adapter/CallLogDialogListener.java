/*
 * Turns a dialog button click into a call on a call-log row holder: create wraps the holder, and
 * each onClick passes the dialog and the pressed button index to holder.onDeleteClicked.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.DialogInterface;

final class CallLogDialogListener implements DialogInterface.OnClickListener {
  private final CallLogAdapter.CallLogViewHolder holder;

  private CallLogDialogListener(CallLogAdapter.CallLogViewHolder holder) {
    this.holder = holder;
  }

  public static DialogInterface.OnClickListener create(CallLogAdapter.CallLogViewHolder holder) {
    return new CallLogDialogListener(holder);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    holder.onDeleteClicked(dialog, which);
  }
}
