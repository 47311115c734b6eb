/*
 * Action1 adapter built by of around one CheckInActivity; each emission reaches that activity
 * through call.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.ralmebex.paging.ApiResult;

/**
 * Forwards each value to CheckInActivity.onCheckInResult as an ApiResult.
 */
final class CheckInDataCallback implements rx.functions.Action1 {
  private final CheckInActivity activity;

  private CheckInDataCallback(CheckInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(CheckInActivity activity) {
    return new CheckInDataCallback(activity);
  }

  private static rx.functions.Action1 create(CheckInActivity activity) {
    return new CheckInDataCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not an ApiResult throws ClassCastException here, inside the subscriber; null
    // passes the cast and is forwarded.
    activity.onCheckInResult((ApiResult) value);
  }
}
