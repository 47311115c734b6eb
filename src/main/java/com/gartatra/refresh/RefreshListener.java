/*
 * Callback interface that RefreshView passes SwipeRefreshLayout's refresh event on to.
 */
package com.gartatra.refresh;

/**
 * Told when the user pulls to refresh.
 */
public interface RefreshListener {
  void onRefreshRequested();
}
