/*
 * ButterKnife binder for StartActivity. bind looks up the ad image and the skip layout, stores
 * them in the activity's fields and wires the skip layout's clicks to onClick; unbind clears both
 * fields.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class StartActivity$$ViewBinder<T extends StartActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are set before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.img_ad, "field 'mImgAd'");
    target.mImgAd = finder.castView(view, R.id.img_ad, "field 'mImgAd'");
    view = finder.findRequiredView(source, R.id.layout_jump, "field 'mLayoutJump' and method 'onClick'");
    target.mLayoutJump = finder.castView(view, R.id.layout_jump, "field 'mLayoutJump'");
    // Debouncing ignores a rapid repeat click, so a double tap normally calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the views lets them be collected even if the activity object outlives its layout.
    target.mImgAd = null;
    target.mLayoutJump = null;
  }
}
