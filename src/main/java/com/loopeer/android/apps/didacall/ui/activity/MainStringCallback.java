/*
 * OnSubscribe that fixes a MainActivity and a text at creation. Every subscription to the
 * Observable built from it calls addContactIfAbsent with that text and the new subscriber.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import rx.Subscriber;

final class MainStringCallback implements rx.Observable.OnSubscribe {
  private final MainActivity activity;

  /**
   * Kept for the object's lifetime, so repeated subscriptions reuse the same text.
   */
  private final String text;

  private MainStringCallback(MainActivity activity, String text) {
    this.activity = activity;

    this.text = text;
  }

  public static rx.Observable.OnSubscribe of(MainActivity activity, String text) {
    return new MainStringCallback(activity, text);
  }

  private static rx.Observable.OnSubscribe create(MainActivity activity, String text) {
    return new MainStringCallback(activity, text);
  }

  @Override
  public void call(Object value) {
    // Each call sends that same text plus the value, cast to Subscriber.
    activity.addContactIfAbsent(text, (Subscriber) value);
  }
}
