package com.loopeer.android.apps.didacall.ui.activity;

import f.i_2;

/**
 * Forwards each value to MainActivity.access$7200 as an i_2.
 */
final class MainLoadCallback implements f.c_2.f_2 {
  private final MainActivity activity;

  private MainLoadCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static f.c_2.f_2 of(MainActivity activity) {
    return new MainLoadCallback(activity);
  }

  private static f.c_2.f_2 create(MainActivity activity) {
    return new MainLoadCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value of another type throws ClassCastException.
    MainActivity.access$7200(activity, (i_2) value);
  }
}
