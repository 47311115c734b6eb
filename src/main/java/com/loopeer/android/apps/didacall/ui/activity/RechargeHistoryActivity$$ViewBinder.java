/*
 * Binds the two record header text views of RechargeHistoryActivity for ButterKnife, after the
 * base class's views. findRequiredView and castView throw with the quoted field name if
 * text_record_head1 or text_record_head3 is missing or is not a TextView. unbind resets both
 * fields to null after the base unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class RechargeHistoryActivity$$ViewBinder<T extends RechargeHistoryActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_record_head1, "field 'mTextRecordHead1'");
    target.mTextRecordHead1 = (TextView) finder.castView(view, R.id.text_record_head1, "field 'mTextRecordHead1'");
    view = finder.findRequiredView(source, R.id.text_record_head3, "field 'mTextRecordHead3'");
    target.mTextRecordHead3 = (TextView) finder.castView(view, R.id.text_record_head3, "field 'mTextRecordHead3'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTextRecordHead1 = null;
    target.mTextRecordHead3 = null;
  }
}
