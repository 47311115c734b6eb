/*
 * Binds the check-in screen's five views to CheckInActivity's fields and routes clicks on the
 * check-in button and the rule text to its single onClick. After the base binder runs, each view
 * is found by id in source, required to exist, and cast to its field's declared type. The two
 * clickable views are each stored in a field and also given a listener, so one lookup serves both
 * purposes. unbind nulls every field this class set.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;
import com.loopeer.android.apps.didacall.ui.view.CheckInView;
import com.loopeer.android.apps.didacall.ui.widget.ArcButton;
import com.loopeer.android.apps.didacall.ui.widget.ShadowLayout;

public class CheckInActivity$$ViewBinder<T extends CheckInActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.view_check_in, "field 'mViewCheckIn'");
    target.mViewCheckIn = finder.castView(view, R.id.view_check_in, "field 'mViewCheckIn'");
    view = finder.findRequiredView(source, R.id.txt_check_in_tip, "field 'mTxtCheckInTip'");
    target.mTxtCheckInTip = finder.castView(view, R.id.txt_check_in_tip, "field 'mTxtCheckInTip'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.btn_check_in, "field 'mBtnCheckIn' and method 'onClick'");
    target.mBtnCheckIn = finder.castView(view, R.id.btn_check_in, "field 'mBtnCheckIn'");
    // Both listeners forward to the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_shadow, "field 'mLayoutShadow'");
    target.mLayoutShadow = finder.castView(view, R.id.layout_shadow, "field 'mLayoutShadow'");
    view = finder.findRequiredView(source, R.id.txt_rule, "field 'mTxtRule' and method 'onClick'");
    target.mTxtRule = finder.castView(view, R.id.txt_rule, "field 'mTxtRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Base references are released first, then this class's five fields; the click listeners stay
    // attached to the views.
    super.unbind(target);
    target.mViewCheckIn = null;
    target.mTxtCheckInTip = null;
    target.mBtnCheckIn = null;
    target.mLayoutShadow = null;
    target.mTxtRule = null;
  }
}
