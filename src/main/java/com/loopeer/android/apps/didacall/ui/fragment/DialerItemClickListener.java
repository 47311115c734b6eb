/*
 * Forwards list item clicks to DialerSearchFragment.onItemClick with all four arguments unchanged.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DialerItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * This is a strong reference, so the fragment stays reachable for as long as this listener is
   * registered on a view.
   */
  private final DialerSearchFragment fragment;

  private DialerItemClickListener(DialerSearchFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(DialerSearchFragment fragment) {
    return new DialerItemClickListener(fragment);
  }

  private static AdapterView.OnItemClickListener newListener(DialerSearchFragment fragment) {
    return new DialerItemClickListener(fragment);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }
}
