package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Stateless and shared. It casts each value to Throwable.
 */
final class MainOtherErrorCallback implements f.d.c_2 {
  private static final MainOtherErrorCallback INSTANCE = new MainOtherErrorCallback();

  private MainOtherErrorCallback() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    MainActivity.access$8100((Throwable) value);
  }
}
