/*
 * Adapts a ContactFragment to an RxJava Action1 and passes every emitted value to its
 * onContactsLoaded.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

final class ContactAction implements rx.functions.Action1 {
  private final ContactFragment fragment;

  private ContactAction(ContactFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(ContactFragment fragment) {
    return new ContactAction(fragment);
  }

  private static rx.functions.Action1 newAction(ContactFragment fragment) {
    return new ContactAction(fragment);
  }

  /**
   * The value is passed on untyped, so onContactsLoaded receives a plain Object.
   */
  @Override public void call(Object data) {
    fragment.onContactsLoaded(data);
  }
}
