/*
 * Click listener built by of around one MainActivity, which it keeps referenced while it is
 * attached to a view.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;

/**
 * Click listener that sends the clicked view to MainActivity.onDiscoverTabClick.
 */
final class MainClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener of(MainActivity activity) {
    return new MainClickListener(activity);
  }

  private static View.OnClickListener create(MainActivity activity) {
    return new MainClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // The view is passed as is, so the handler can tell which view was tapped when one listener is
    // shared.
    activity.onDiscoverTabClick(view);
  }
}
