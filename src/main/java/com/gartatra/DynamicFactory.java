/*
 * Static factory for the two helpers of a screen's container. The status view is always a
 * TitleStatusView and the refresh view a plain RefreshView, and neither touches the view tree
 * until its bind runs.
 */
package com.gartatra;

import android.content.Context;
import android.support.annotation.IdRes;

import com.gartatra.refresh.RefreshView;
import com.gartatra.status.StatusView;
import com.gartatra.status.TitleStatusView;

/**
 * Makes the status and refresh views of the container with the given id; each is bound later.
 */
public class DynamicFactory {
  public static StatusView createStatusView(Context context, @IdRes int containerId) {
    return new TitleStatusView(context, containerId);
  }

  public static RefreshView createRefreshView(Context context, @IdRes int containerId) {
    return new RefreshView(context, containerId);
  }
}
