/*
 * Tab change listener built by of around one MainActivity. Each tab change passes the new tab's id
 * string straight to MainActivity.onTabChanged, with no mapping or filtering here.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {
  private final MainActivity activity;

  private MainTabChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  public static TabHost.OnTabChangeListener of(MainActivity activity) {
    return new MainTabChangeListener(activity);
  }

  private static TabHost.OnTabChangeListener create(MainActivity activity) {
    return new MainTabChangeListener(activity);
  }

  @Override
  public void onTabChanged(String tabId) {
    activity.onTabChanged(tabId);
  }
}
