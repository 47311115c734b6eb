package com.loopeer.android.apps.didacall.ui.fragment;

final class ContactAction implements f.d.c_2 {
  private final ContactFragment fragment;

  private ContactAction(ContactFragment fragment) {
    this.fragment = fragment;
  }

  public static f.d.c_2 create(ContactFragment fragment) {
    return new ContactAction(fragment);
  }

  private static f.d.c_2 newAction(ContactFragment fragment) {
    return new ContactAction(fragment);
  }

  /**
   * Forwards the loaded data, uncast, to onContactsLoaded together with the fragment captured at
   * creation.
   */
  @Override public void call(Object data) {
    ContactFragment.onContactsLoaded(fragment, data);
  }
}
