/*
 * Fills the three text fields of a call-log detail row holder from its item view, and clears them
 * again on unbind.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class CallLogDetailAdapter$CallLogDetailViewHolder$$ViewBinder<T extends CallLogDetailAdapter.CallLogDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id in the source and casts it into the matching holder field. The quoted
   * field name is only used in the error that ButterKnife raises when a required view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'");
    target.mTxtPhone = finder.castView(view, R.id.txt_phone, "field 'mTxtPhone'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.duration, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.duration, "field 'mDuration'");
  }

  /**
   * Drops the holder's references to the views so they are no longer held after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTxtPhone = null;
    target.mDate = null;
    target.mDuration = null;
  }
}
