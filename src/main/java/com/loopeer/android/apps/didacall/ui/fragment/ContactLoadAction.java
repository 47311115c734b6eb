package com.loopeer.android.apps.didacall.ui.fragment;

import rx.Subscriber;

final class ContactLoadAction implements rx.Observable.OnSubscribe {
  private final ContactFragment fragment;

  private ContactLoadAction(ContactFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.Observable.OnSubscribe create(ContactFragment fragment) {
    return new ContactLoadAction(fragment);
  }

  private static rx.Observable.OnSubscribe newAction(ContactFragment fragment) {
    return new ContactLoadAction(fragment);
  }

  /**
   * The subscriber must be an Subscriber or the cast throws. It is handed to fetchContacts with the
   * captured fragment.
   */
  @Override public void call(Object subscriber) {
    fragment.fetchContacts((Subscriber) subscriber);
  }
}
