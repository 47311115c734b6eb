/*
 * Observable.OnSubscribe built by of around one MainActivity.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import rx.Subscriber;

/**
 * Forwards each value to MainActivity.registerReceivers as a Subscriber.
 */
final class MainLoadCallback implements rx.Observable.OnSubscribe {
  private final MainActivity activity;

  private MainLoadCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.Observable.OnSubscribe of(MainActivity activity) {
    return new MainLoadCallback(activity);
  }

  private static rx.Observable.OnSubscribe create(MainActivity activity) {
    return new MainLoadCallback(activity);
  }

  /**
   * RxJava invokes this once per subscribe, with the new Subscriber as the value, so each
   * subscriber is handed separately to registerReceivers.
   */
  @Override
  public void call(Object value) {
    activity.registerReceivers((Subscriber) value);
  }
}
