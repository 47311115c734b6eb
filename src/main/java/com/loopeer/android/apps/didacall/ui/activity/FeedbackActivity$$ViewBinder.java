/*
 * Binds FeedbackActivity's views after the base class has done its own binding: both edit fields
 * are looked up and cast, and the submit button calls onClick. unbind clears the two fields after
 * the base's unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the given field in its message, when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.edit_content, "field 'mEditContent'");
    view = finder.findRequiredView(source, R.id.edit_contact, "field 'mEditContact'");
    target.mEditContact = finder.castView(view, R.id.edit_contact, "field 'mEditContact'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mEditContent = null;
    target.mEditContact = null;
  }
}
