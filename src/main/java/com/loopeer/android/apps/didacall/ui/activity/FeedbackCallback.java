/*
 * Action1 adapter built by of around one FeedbackActivity, keeping that activity referenced.
 */
package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Forwards each value, uncast, to FeedbackActivity.onFeedbackSent for the held activity.
 */
final class FeedbackCallback implements rx.functions.Action1 {
  private final FeedbackActivity activity;

  private FeedbackCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(FeedbackActivity activity) {
    return new FeedbackCallback(activity);
  }

  private static rx.functions.Action1 create(FeedbackActivity activity) {
    return new FeedbackCallback(activity);
  }

  @Override
  public void call(Object value) {
    // There is no cast, so whatever the source emits, null included, reaches onFeedbackSent as an
    // Object.
    activity.onFeedbackSent(value);
  }
}
