/*
 * Bridges an RxJava Action1 to ReturnWaitCallActivity: each emitted value is cast to ApiResult and
 * passed to handleCallResult, with the activity held for as long as this action is.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.ralmebex.paging.ApiResult;

final class ReturnWaitCallActivityCallback implements rx.functions.Action1 {
  private final ReturnWaitCallActivity activity;

  private ReturnWaitCallActivityCallback(ReturnWaitCallActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ReturnWaitCallActivity activity) {
    return new ReturnWaitCallActivityCallback(activity);
  }

  @Override public void call(Object value) {
    activity.handleCallResult(((ApiResult)value));
  }
}
