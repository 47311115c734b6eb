/*
 * Binds ShareDialog's views from source. Each of the five share entries is cast into its field and
 * gets a debounced listener that forwards to the dialog's onClick. The container is only cast into
 * its field and gets no listener here, because the dialog attaches one itself after binding.
 * unbind nulls all six fields so the dialog stops holding its views.
 */
package com.loopeer.android.apps.didacall.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id. castView
    // then casts the view to the declared field type, TextView for the entries.
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'mLayoutWechat' and method 'onClick'");
    target.mLayoutWechat = finder.castView(view, R.id.layout_wechat, "field 'mLayoutWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_circle, "field 'mLayoutCircle' and method 'onClick'");
    target.mLayoutCircle = finder.castView(view, R.id.layout_circle, "field 'mLayoutCircle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_qq, "field 'mLayoutQq' and method 'onClick'");
    target.mLayoutQq = finder.castView(view, R.id.layout_qq, "field 'mLayoutQq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_airspace, "field 'mLayoutAirspace' and method 'onClick'");
    target.mLayoutAirspace = finder.castView(view, R.id.layout_airspace, "field 'mLayoutAirspace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_link_copy, "field 'mLayoutLinkCopy' and method 'onClick'");
    target.mLayoutLinkCopy = finder.castView(view, R.id.layout_link_copy, "field 'mLayoutLinkCopy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // No listener is set for the container. ShareDialog.initView attaches ShareDialogClickListener
    // to it right after ButterKnife.bind returns.
    view = finder.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mLayoutContainer = finder.castView(view, R.id.layout_container, "field 'mLayoutContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in bind remain on the views
    // themselves.
    target.mLayoutWechat = null;
    target.mLayoutCircle = null;
    target.mLayoutQq = null;
    target.mLayoutAirspace = null;
    target.mLayoutLinkCopy = null;
    target.mLayoutContainer = null;
  }
}
