/*
 * Action1 adapter built by of around one MainActivity, keeping that activity referenced.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.AppConfig;

/**
 * Forwards each value to MainActivity.onConfigLoaded as an AppConfig.
 */
final class MainDataCallback implements rx.functions.Action1 {
  private final MainActivity activity;

  private MainDataCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(MainActivity activity) {
    return new MainDataCallback(activity);
  }

  private static rx.functions.Action1 create(MainActivity activity) {
    return new MainDataCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not an AppConfig throws ClassCastException here, inside the subscriber; null
    // is forwarded unchanged.
    activity.onConfigLoaded((AppConfig) value);
  }
}
