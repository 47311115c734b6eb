/*
 * Adapts an RxJava Action1 to NewsDetailActivity: each emitted value is cast to NewsItem and
 * handed to bindNews, so a value of any other type throws ClassCastException.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.loopeer.android.apps.didacall.model.NewsItem;

final class NewsDetailCallback implements rx.functions.Action1 {
  private final NewsDetailActivity activity;

  private NewsDetailCallback(NewsDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewsDetailActivity activity) {
    return new NewsDetailCallback(activity);
  }

  @Override public void call(Object value) {
    activity.bindNews(((NewsItem)value));
  }
}
