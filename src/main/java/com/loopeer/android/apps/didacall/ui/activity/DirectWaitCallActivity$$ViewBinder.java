/*
 * Binds DirectWaitCallActivity's views after the base binder has bound its own. Each id is looked
 * up as a required view and, where there is a field, cast into it. Clickable ids get a debouncing
 * listener that forwards to the activity's single onClick. unbind reverses only the field
 * assignments, after the base unbind, and leaves the click listeners on the views. The ids and
 * handlers here match the @Bind and @OnClick annotations on the activity, so a view added there
 * needs a matching lookup here.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.BaseWaitCallActivity$$ViewBinder;

public class DirectWaitCallActivity$$ViewBinder<T extends DirectWaitCallActivity> extends BaseWaitCallActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // super.bind runs first so the base class's bindings are in place before this subclass adds
    // its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.txt_call_status, "field 'mTxtCallStatus'");
    target.mTxtCallStatus = finder.castView(view, R.id.txt_call_status, "field 'mTxtCallStatus'");
    // One looked-up view serves both the field and the click listener. DebouncingOnClickListener
    // drops rapid repeat clicks, so a double tap does not flip mute or speaker twice.
    view = finder.findRequiredView(source, R.id.img_quiet, "field 'mImgQuiet' and method 'onClick'");
    target.mImgQuiet = finder.castView(view, R.id.img_quiet, "field 'mImgQuiet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_speaker, "field 'mImgSpeaker' and method 'onClick'");
    target.mImgSpeaker = finder.castView(view, R.id.img_speaker, "field 'mImgSpeaker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_hide_keyboard, "field 'mTxtHideKeyboard' and method 'onClick'");
    target.mTxtHideKeyboard = finder.castView(view, R.id.txt_hide_keyboard, "field 'mTxtHideKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input field gets no listener here; the activity adds its TextWatcher in onPostCreate.
    view = finder.findRequiredView(source, R.id.edit_input, "field 'mEditInput'");
    target.mEditInput = finder.castView(view, R.id.edit_input, "field 'mEditInput'");
    view = finder.findRequiredView(source, R.id.layout_dialpad, "field 'mLayoutDialpad'");
    target.mLayoutDialpad = finder.castView(view, R.id.layout_dialpad, "field 'mLayoutDialpad'");
    view = finder.findRequiredView(source, R.id.layout_bottom_container, "field 'mLayoutBottomContainer'");
    target.mLayoutBottomContainer = finder.castView(view, R.id.layout_bottom_container, "field 'mLayoutBottomContainer'");
    // From here on, ids are bound for clicks only. The keyboard button and the twelve dialpad keys
    // have no field, and all of them reach the same onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.img_keyboard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_one, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_two, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_three, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_four, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_five, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_six, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_seven, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_eight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_nine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_zero, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_shap is the pound key; onClick maps it to KEYCODE_POUND.
    view = finder.findRequiredView(source, R.id.layout_shap, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_star, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven fields set in bind are nulled here, after the base class clears its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTxtCallStatus = null;
    target.mImgQuiet = null;
    target.mImgSpeaker = null;
    target.mTxtHideKeyboard = null;
    target.mEditInput = null;
    target.mLayoutDialpad = null;
    target.mLayoutBottomContainer = null;
  }
}
