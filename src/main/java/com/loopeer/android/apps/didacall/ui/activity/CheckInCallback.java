/*
 * Action1 adapter built by of around one CheckInActivity. The activity stays strongly referenced
 * for as long as this object does, so a subscription holding it keeps that activity alive.
 */
package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Forwards each value, uncast, to CheckInActivity.refreshRecords of the held activity.
 */
final class CheckInCallback implements rx.functions.Action1 {
  private final CheckInActivity activity;

  private CheckInCallback(CheckInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(CheckInActivity activity) {
    return new CheckInCallback(activity);
  }

  private static rx.functions.Action1 create(CheckInActivity activity) {
    return new CheckInCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.refreshRecords(value);
  }
}
