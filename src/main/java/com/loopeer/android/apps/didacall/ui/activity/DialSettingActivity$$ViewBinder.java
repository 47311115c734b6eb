/*
 * Wires the six choice rows of DialSettingActivity to its fields and its click handler. bind first
 * lets the base binder handle its own views. It then looks up each required view in source, casts
 * it into the matching field on target, and attaches a debouncing listener that forwards the click
 * to target.onClick. unbind nulls the same six fields after the base unbind, so the fields are
 * usable only between the two calls.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;
import com.loopeer.android.apps.didacall.ui.view.DialSettingItemView;

public class DialSettingActivity$$ViewBinder<T extends DialSettingActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  /**
   * Each lookup's description names the field and the method. If a row is missing from the layout,
   * or has the wrong type, the failure message says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class bindings run first, so the inherited fields are also set by the time this method
    // returns.
    super.bind(finder, target, source);

    // One local is reused for all six lookups. Each listener captures target, not view, so reusing
    // the local does not change which handler a row calls.
    View view;
    view = finder.findRequiredView(source, R.id.btn_show_type_system, "field 'mBtnShowTypeSystem' and method 'onClick'");
    target.mBtnShowTypeSystem = finder.castView(view, R.id.btn_show_type_system, "field 'mBtnShowTypeSystem'");
    // Every row gets the same forwarding body. The activity's onClick tells the rows apart by view
    // id, and the debouncing base drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_type_dida, "field 'mBtnShowTypeDida' and method 'onClick'");
    target.mBtnShowTypeDida = finder.castView(view, R.id.btn_show_type_dida, "field 'mBtnShowTypeDida'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_type_all, "field 'mBtnShowTypeAll' and method 'onClick'");
    target.mBtnShowTypeAll = finder.castView(view, R.id.btn_show_type_all, "field 'mBtnShowTypeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dial_type_direct, "field 'mBtnDialTypeDirect' and method 'onClick'");
    target.mBtnDialTypeDirect = finder.castView(view, R.id.btn_dial_type_direct, "field 'mBtnDialTypeDirect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dial_type_return, "field 'mBtnDialTypeReturn' and method 'onClick'");
    target.mBtnDialTypeReturn = finder.castView(view, R.id.btn_dial_type_return, "field 'mBtnDialTypeReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dial_type_all, "field 'mBtnDialTypeAll' and method 'onClick'");
    target.mBtnDialTypeAll = finder.castView(view, R.id.btn_dial_type_all, "field 'mBtnDialTypeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses bind in the opposite order: subclass fields are cleared after the base unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared. The click listeners stay attached to the views
    // themselves.
    target.mBtnShowTypeSystem = null;
    target.mBtnShowTypeDida = null;
    target.mBtnShowTypeAll = null;
    target.mBtnDialTypeDirect = null;
    target.mBtnDialTypeReturn = null;
    target.mBtnDialTypeAll = null;
  }
}
