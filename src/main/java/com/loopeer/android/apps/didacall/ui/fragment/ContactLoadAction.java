package com.loopeer.android.apps.didacall.ui.fragment;

import f.i_2;

final class ContactLoadAction implements f.c_2.f_2 {
  private final ContactFragment fragment;

  private ContactLoadAction(ContactFragment fragment) {
    this.fragment = fragment;
  }

  public static f.c_2.f_2 create(ContactFragment fragment) {
    return new ContactLoadAction(fragment);
  }

  private static f.c_2.f_2 newAction(ContactFragment fragment) {
    return new ContactLoadAction(fragment);
  }

  /**
   * The subscriber must be an i_2 or the cast throws. It is handed to fetchContacts with the
   * captured fragment.
   */
  @Override public void call(Object subscriber) {
    ContactFragment.fetchContacts(fragment, (i_2) subscriber);
  }
}
