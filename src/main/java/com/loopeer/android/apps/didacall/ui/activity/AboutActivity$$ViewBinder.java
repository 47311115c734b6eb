/*
 * ButterKnife binder that runs the base binder and then assigns the view with id
 * android.R.id.text2 to AboutActivity's mTxtVersion. unbind clears that field after the base
 * unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field if the layout lacks this id.
    view = finder.findRequiredView(source, android.R.id.text2, "field 'mTxtVersion'");
    target.mTxtVersion = finder.castView(view, android.R.id.text2, "field 'mTxtVersion'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTxtVersion = null;
  }
}
