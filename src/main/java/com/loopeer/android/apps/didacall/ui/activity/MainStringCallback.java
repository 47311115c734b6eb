package com.loopeer.android.apps.didacall.ui.activity;

import f.i_2;

/**
 * Pairs the activity with a fixed text chosen at creation.
 */
final class MainStringCallback implements f.c_2.f_2 {
  private final MainActivity activity;

  private final String text;

  private MainStringCallback(MainActivity activity, String text) {
    this.activity = activity;

    this.text = text;
  }

  public static f.c_2.f_2 of(MainActivity activity, String text) {
    return new MainStringCallback(activity, text);
  }

  private static f.c_2.f_2 create(MainActivity activity, String text) {
    return new MainStringCallback(activity, text);
  }

  @Override
  public void call(Object value) {
    // Each call sends that same text plus the value, cast to i_2.
    MainActivity.access$7700(activity, text, (i_2) value);
  }
}
