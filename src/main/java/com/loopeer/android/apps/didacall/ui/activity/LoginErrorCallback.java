package com.loopeer.android.apps.didacall.ui.activity;

import com.ralmebex.paging.ApiResult;

final class LoginErrorCallback implements f.d.c_2 {
  /**
   * Holds no state, so a single shared instance serves every caller.
   */
  private static final LoginErrorCallback INSTANCE = new LoginErrorCallback();

  private LoginErrorCallback() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // Static call with no activity; the value must be an ApiResult.
    LoginActivity.access$6700((ApiResult) value);
  }
}
