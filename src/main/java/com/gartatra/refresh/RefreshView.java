/*
 * Wraps a container's content in a SwipeRefreshLayout and relays its pull gesture to one
 * RefreshListener. Calls go create, bind, setRefreshListener, finishRefresh after each load, then
 * release. onRefresh reads the listener at event time, so the listener may be set before or after
 * bind. getRefreshView returns null before bind and after release.
 */
package com.gartatra.refresh;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull to refresh of a container: bind puts the container's content (its first child) into a
 * SwipeRefreshLayout, unless that child is one already.
 */
public class RefreshView implements SwipeRefreshLayout.OnRefreshListener {
  private final Context context;
  private final int containerId;
  private SwipeRefreshLayout refreshLayout;
  private RefreshListener listener;

  public RefreshView(Context context, @IdRes int containerId) {
    this.context = context;
    this.containerId = containerId;
  }

  /**
   * A null root means the activity given at creation. The key names the list and is not used
   * here.
   */
  public void bind(View root, String key) {
    // A null root requires the context to be an Activity. The container must be a ViewGroup with
    // at least one child: getChildAt(0) on an empty container gives null, and the steps below then
    // throw.
    ViewGroup container = (ViewGroup) (root == null
        ? ((Activity) context).findViewById(containerId) : root.findViewById(containerId));
    View content = container.getChildAt(0);
    if (content instanceof SwipeRefreshLayout) {
      refreshLayout = (SwipeRefreshLayout) content;
    } else {
      // The child's original layout params are kept, so the new SwipeRefreshLayout takes its place
      // at index 0 under the same size and position rules, while the content fills the refresh
      // layout.
      ViewGroup.LayoutParams params = content.getLayoutParams();
      container.removeView(content);
      refreshLayout = new SwipeRefreshLayout(context);
      refreshLayout.addView(content, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      container.addView(refreshLayout, 0, params);
    }
    // This runs on both branches, so binding to a container that already holds a
    // SwipeRefreshLayout takes over that layout's listener.
    refreshLayout.setOnRefreshListener(this);
  }

  public void setRefreshListener(RefreshListener listener) {
    this.listener = listener;
  }

  public View getRefreshView() {
    return refreshLayout;
  }

  public void finishRefresh() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  public void release() {
    if (refreshLayout != null) {
      refreshLayout.setOnRefreshListener(null);
      refreshLayout = null;
    }
    listener = null;
  }

  @Override
  public void onRefresh() {
    if (listener != null) {
      listener.onRefreshRequested();
    }
  }
}
