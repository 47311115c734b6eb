package com.loopeer.android.apps.didacall.ui.activity;

import android.content.DialogInterface;

/**
 * Stateless and shared, so no activity is held. Dialog and index are ignored, as MainActivity's
 * empty handler did.
 */
final class MainDialogClickListener implements DialogInterface.OnClickListener {
  private static final MainDialogClickListener INSTANCE = new MainDialogClickListener();

  private MainDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog,int which) {
  }
}
