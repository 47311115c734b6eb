/*
 * Binds BaseWaitCallActivity's name label, ripple layout and root layout after the parent binder
 * has set up the toolbar fields, and routes touches on the drop-call image to the activity's
 * onTouch; unbind clears the three fields again.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.skyfishjy.library.RippleBackground;

public class BaseWaitCallActivity$$ViewBinder<T extends BaseWaitCallActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.layout_ripple, "field 'mLayoutRipple'");
    target.mLayoutRipple = finder.castView(view, R.id.layout_ripple, "field 'mLayoutRipple'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
    // The drop-call view is required even though no field keeps it; the listener's return value
    // decides whether the touch sequence is consumed.
    view = finder.findRequiredView(source, R.id.img_drop_call, "method 'onTouch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are cleared; the touch listener stays attached to its view.
    target.mTxtName = null;
    target.mLayoutRipple = null;
    target.mLayoutRoot = null;
  }
}
