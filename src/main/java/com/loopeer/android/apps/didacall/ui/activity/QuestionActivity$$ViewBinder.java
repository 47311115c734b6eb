/*
 * Binds QuestionActivity's recycler view for ButterKnife after the base class's views. It throws
 * if view_recycler is missing or is not a RecyclerView, and it clears the field again on unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'mViewRecycler'");
    target.mViewRecycler = (RecyclerView) finder.castView(view, R.id.view_recycler, "field 'mViewRecycler'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mViewRecycler = null;
  }
}
