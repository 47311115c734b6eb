/*
 * Binds SettingActivity for ButterKnife. The exit-login and dial-setting container layouts go into
 * fields. Four items (item_exit_login, item_question, item_about_us and item_dial_setting) all
 * call the one target.onClick, which branches on the view id. Base-class views are bound first. A
 * missing view, or a container that is not a LinearLayout, makes binding throw with the quoted
 * name. unbind clears the two container fields but leaves the listeners on the views.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_exit_login_container, "field 'mLayoutExitLoginContainer'");
    target.mLayoutExitLoginContainer = (LinearLayout) finder.castView(view, R.id.layout_exit_login_container, "field 'mLayoutExitLoginContainer'");
    view = finder.findRequiredView(source, R.id.layout_dial_setting_container, "field 'mLayoutDialSettingContainer'");
    target.mLayoutDialSettingContainer = (LinearLayout) finder.castView(view, R.id.layout_dial_setting_container, "field 'mLayoutDialSettingContainer'");
    view = finder.findRequiredView(source, R.id.item_exit_login, "method 'onClick'");
    // Each listener is a DebouncingOnClickListener, which ignores a click that arrives too soon
    // after another, so a double tap does not open two screens or two exit dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_dial_setting, "method 'onClick'");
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

    target.mLayoutExitLoginContainer = null;
    target.mLayoutDialSettingContainer = null;
  }
}
