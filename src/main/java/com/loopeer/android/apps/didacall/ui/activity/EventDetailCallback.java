/*
 * Action1 adapter built by of around one EventDetailActivity, keeping that activity referenced
 * while this object is reachable.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.ActivityInfo;

/**
 * Forwards each value to EventDetailActivity.bindEvent as an ActivityInfo.
 */
final class EventDetailCallback implements rx.functions.Action1 {
  private final EventDetailActivity activity;

  private EventDetailCallback(EventDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(EventDetailActivity activity) {
    return new EventDetailCallback(activity);
  }

  private static rx.functions.Action1 create(EventDetailActivity activity) {
    return new EventDetailCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not an ActivityInfo throws ClassCastException here, inside the subscriber;
    // null is forwarded unchanged.
    activity.bindEvent((ActivityInfo) value);
  }
}
