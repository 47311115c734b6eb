/*
 * Binds MainActivity's views after the superclass binder has run. It looks up the dial-pad toggle,
 * the call button and the tab host by id, stores them in the activity's fields, and sends clicks
 * on the first two to the activity's onClick through a debouncing listener. unbind clears the same
 * three fields after the superclass unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;

public class MainActivity$$ViewBinder<T extends com.loopeer.android.apps.didacall.ui.activity.MainActivity> extends com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description when the id is not in the layout, so a missing
    // view stops binding here.
    view = finder.findRequiredView(source, R.id.show_dialpad, "field 'mShowDialpad' and method 'onClick'");
    target.mShowDialpad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_btn, "field 'mCallBtn' and method 'onClick'");
    // castView converts the found view to the field's type, reporting the same description on a
    // mismatch.
    target.mCallBtn = finder.castView(view, R.id.call_btn, "field 'mCallBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabhost = finder.castView(finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabhost'"), android.R.id.tabhost, "field 'mTabhost'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mShowDialpad = null;
    target.mCallBtn = null;
    target.mTabhost = null;
  }
}
