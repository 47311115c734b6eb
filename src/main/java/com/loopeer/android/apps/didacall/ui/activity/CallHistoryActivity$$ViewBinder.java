/*
 * ButterKnife binder for CallHistoryActivity that runs after the base binder. It finds the three
 * header text views and the income and outgoing ArcButtons by id, stores each in the matching
 * activity field, and routes clicks on both buttons to the activity's onClick. unbind runs the
 * base unbind first and then clears all five fields.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;
import com.loopeer.android.apps.didacall.ui.widget.ArcButton;

public class CallHistoryActivity$$ViewBinder<T extends CallHistoryActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_record_head1, "field 'mTextRecordHead1'");
    target.mTextRecordHead1 = finder.castView(view, R.id.text_record_head1, "field 'mTextRecordHead1'");
    view = finder.findRequiredView(source, R.id.text_record_head2, "field 'mTextRecordHead2'");
    target.mTextRecordHead2 = finder.castView(view, R.id.text_record_head2, "field 'mTextRecordHead2'");
    view = finder.findRequiredView(source, R.id.text_record_head3, "field 'mTextRecordHead3'");
    target.mTextRecordHead3 = finder.castView(view, R.id.text_record_head3, "field 'mTextRecordHead3'");
    // One lookup serves both the field and the click listener, so the listener is set on the same
    // view that is stored in mBtnIncome.
    view = finder.findRequiredView(source, R.id.btn_income, "field 'mBtnIncome' and method 'onClick'");
    target.mBtnIncome = finder.castView(view, R.id.btn_income, "field 'mBtnIncome'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Same pattern for the outgoing button; both listeners call the one onClick, which tells the
    // buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_outgoing, "field 'mBtnOutgoing' and method 'onClick'");
    target.mBtnOutgoing = finder.castView(view, R.id.btn_outgoing, "field 'mBtnOutgoing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from holding its views after unbind.
    target.mTextRecordHead1 = null;
    target.mTextRecordHead2 = null;
    target.mTextRecordHead3 = null;
    target.mBtnIncome = null;
    target.mBtnOutgoing = null;
  }
}
