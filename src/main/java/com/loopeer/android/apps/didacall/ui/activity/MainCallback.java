package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Stateless and shared. It passes each value uncast.
 */
final class MainCallback implements f.d.c_2 {
  private static final MainCallback INSTANCE = new MainCallback();

  private MainCallback() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    MainActivity.access$7800(value);
  }
}
