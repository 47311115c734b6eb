/*
 * Action1 adapter built by of that hands each emitted list to one fixed CheckInActivity.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import java.util.List;

/**
 * Forwards each value to CheckInActivity.setRecords as a List.
 */
final class CheckInListCallback implements rx.functions.Action1 {
  private final CheckInActivity activity;

  private CheckInListCallback(CheckInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(CheckInActivity activity) {
    return new CheckInListCallback(activity);
  }

  private static rx.functions.Action1 create(CheckInActivity activity) {
    return new CheckInListCallback(activity);
  }

  @Override
  public void call(Object value) {
    // The cast is to raw List, so element types go unchecked; a value that is not a List throws
    // ClassCastException.
    activity.setRecords((List) value);
  }
}
