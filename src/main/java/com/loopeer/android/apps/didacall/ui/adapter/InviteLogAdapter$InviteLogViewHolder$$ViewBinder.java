/*
 * Fills the description, date and value text fields of an invite-history row, and clears them on
 * unbind.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class InviteLogAdapter$InviteLogViewHolder$$ViewBinder<T extends InviteLogAdapter.InviteLogViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each text view by id in the source and casts it into the holder. The quoted field name
   * only appears in the error for a missing view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_desc, "field 'mTxtDesc'");
    target.mTxtDesc = finder.castView(view, R.id.txt_desc, "field 'mTxtDesc'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.txt_value, "field 'mTxtValue'");
    target.mTxtValue = finder.castView(view, R.id.txt_value, "field 'mTxtValue'");
  }

  /**
   * The three references are nulled so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.mTxtDesc = null;
    target.mTxtDate = null;
    target.mTxtValue = null;
  }
}
