package com.loopeer.android.apps.didacall.ui.activity;

/**
 * Forwards each value, uncast, to FeedbackActivity.access$6700 for the held activity.
 */
final class FeedbackCallback implements f.d.c_2 {
  private final FeedbackActivity activity;

  private FeedbackCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 of(FeedbackActivity activity) {
    return new FeedbackCallback(activity);
  }

  private static f.d.c_2 create(FeedbackActivity activity) {
    return new FeedbackCallback(activity);
  }

  @Override
  public void call(Object value) {
    FeedbackActivity.access$6700(activity, value);
  }
}
