/*
 * One shared stateless Action1 from getInstance. It sends each emission, as an ApiResult, to the
 * static LoginActivity.onPushRegistered, so no activity instance is held.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.ralmebex.paging.ApiResult;

final class LoginErrorCallback implements rx.functions.Action1 {
  private static final LoginErrorCallback INSTANCE = new LoginErrorCallback();

  private LoginErrorCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    LoginActivity.onPushRegistered((ApiResult) value);
  }
}
