/*
 * Binds CallLogFragment's toolbar title, call log list and ad stub to its fields. It also gives
 * the stub a debounced listener that calls target.onClick with no argument. unbind clears all
 * three fields.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;

public class CallLogFragment$$ViewBinder<T extends CallLogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.view_recycler_call_log, "field 'mViewRecyclerCallLog'");
    target.mViewRecyclerCallLog = finder.castView(view, R.id.view_recycler_call_log, "field 'mViewRecyclerCallLog'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.view_stub_ad, "field 'mViewStubAd' and method 'onClick'");
    target.mViewStubAd = finder.castView(view, R.id.view_stub_ad, "field 'mViewStubAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mViewRecyclerCallLog = null;
    target.mViewStubAd = null;
  }
}
