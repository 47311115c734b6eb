/*
 * Binds ContactDetailActivity's single recycler view after the base binder runs, failing with a
 * message naming mViewRecycler if the layout lacks it, and clears that field on unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class ContactDetailActivity$$ViewBinder<T extends ContactDetailActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'mViewRecycler'");
    target.mViewRecycler = finder.castView(view, R.id.view_recycler, "field 'mViewRecycler'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mViewRecycler = null;
  }
}
