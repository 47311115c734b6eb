package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Stateless and shared. It passes each value uncast to access$8200.
 */
final class MainOtherCallback implements f.d.c_2 {
  private static final MainOtherCallback INSTANCE = new MainOtherCallback();

  private MainOtherCallback() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    MainActivity.access$8200(value);
  }
}
