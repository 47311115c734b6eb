/*
 * Binds the optional toolbar and toolbar title, so a layout without them still binds and leaves
 * the fields null; subclass binders reach this bind and unbind through super, and unbind nulls
 * both fields again.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class DidacallBaseActivity$$ViewBinder<T extends DidacallBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findOptionalView(source, R.id.toolbar_title, null);
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
  }

  @Override public void unbind(T target) {

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
