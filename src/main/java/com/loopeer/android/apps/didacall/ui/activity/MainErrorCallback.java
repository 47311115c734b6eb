package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Stateless and shared. It casts each value to Throwable.
 */
final class MainErrorCallback implements f.d.c_2 {
  private static final MainErrorCallback INSTANCE = new MainErrorCallback();

  private MainErrorCallback() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable throws ClassCastException.
    MainActivity.access$8500((Throwable) value);
  }
}
