package com.loopeer.android.apps.didacall.ui.fragment;

final class ContactErrorAction implements f.d.c_2 {
  /**
   * Holds no state, so one shared instance serves all callers. Errors must be Throwables.
   */
  private static final ContactErrorAction INSTANCE = new ContactErrorAction();

  private ContactErrorAction() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object error) {
    ContactFragment.logError((Throwable)error);
  }
}
