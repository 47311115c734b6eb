/*
 * One shared stateless Action1 whose call does nothing with any value; getInstance always returns
 * that same instance.
 */
package com.loopeer.android.apps.didacall.ui.activity;

final class MainCallback implements rx.functions.Action1 {
  private static final MainCallback INSTANCE = new MainCallback();

  private MainCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
  }
}
