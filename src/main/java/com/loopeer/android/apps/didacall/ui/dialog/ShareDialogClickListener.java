/*
 * Forwards container taps to ShareDialog.onContainerClick, which dismisses the dialog. The
 * constructor is private, so create is the only way to build one.
 */
package com.loopeer.android.apps.didacall.ui.dialog;

import android.view.View;

final class ShareDialogClickListener implements View.OnClickListener {
  private final ShareDialog dialog;

  private ShareDialogClickListener(ShareDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.onContainerClick(v);
  }

  public static View.OnClickListener create(ShareDialog dialog) {
    return new ShareDialogClickListener(dialog);
  }
}
