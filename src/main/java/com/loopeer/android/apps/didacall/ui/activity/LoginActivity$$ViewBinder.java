/*
 * Binds the login screen's views into a LoginActivity target and releases them again. bind first
 * lets the base binder handle its own views. It then finds each required view by id, casts it into
 * the matching field, and sends clicks on the SMS, submit and voice views to the target's onClick.
 * unbind clears the same six fields after the base unbind.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited fields are set before this screen's own.
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.edit_login_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.send_captcha, "field 'mSendCaptcha' and method 'onClick'");
    target.mSendCaptcha = finder.castView(view, R.id.send_captcha, "field 'mSendCaptcha'");
    // All three clickable views share this debounced listener and the same onClick, which tells
    // them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_login_capture, "field 'mEditLoginCapture'");
    target.mEditLoginCapture = finder.castView(view, R.id.edit_login_capture, "field 'mEditLoginCapture'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.voice_captcha, "field 'mVoiceCaptcha' and method 'onClick'");
    target.mVoiceCaptcha = finder.castView(view, R.id.voice_captcha, "field 'mVoiceCaptcha'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_span_voice, "field 'mLayoutSpanVoice'");
    target.mLayoutSpanVoice = finder.castView(view, R.id.layout_span_voice, "field 'mLayoutSpanVoice'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views of a layout that is being
    // torn down.
    target.mPhoneEditText = null;
    target.mSendCaptcha = null;
    target.mEditLoginCapture = null;
    target.mBtnSubmit = null;
    target.mVoiceCaptcha = null;
    target.mLayoutSpanVoice = null;
  }
}
