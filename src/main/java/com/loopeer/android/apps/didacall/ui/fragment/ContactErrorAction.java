/*
 * A single shared Action1 that hands RxJava errors to ContactFragment's static logError.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

final class ContactErrorAction implements rx.functions.Action1 {
  private static final ContactErrorAction INSTANCE = new ContactErrorAction();

  private ContactErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object error) {
    // Any value that is not a Throwable makes this cast throw.
    ContactFragment.logError((Throwable)error);
  }
}
