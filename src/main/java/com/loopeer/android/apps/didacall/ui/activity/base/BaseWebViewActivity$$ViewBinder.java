/*
 * Binds BaseWebViewActivity's web view, back button and bottom bar on top of the parent binder's
 * toolbar fields, and sends clicks on the back, refresh, share and close buttons to the activity's
 * single onClick, which switches on the view id. Every view here is looked up as required, so a
 * layout missing any of these ids fails at bind time.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.widget.ProgressWebView;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    // The back button is both kept as a field and given a click listener from the same lookup.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
    target.mLayoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
    view = finder.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the three fields are cleared; the click listeners remain on their views.
    target.mWebView = null;
    target.mImgBack = null;
    target.mLayoutBottomBar = null;
  }
}
