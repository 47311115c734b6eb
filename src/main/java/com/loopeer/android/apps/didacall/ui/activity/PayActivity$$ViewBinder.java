/*
 * Binds PayActivity's views for ButterKnife. The price and amount text views go into the
 * activity's fields. The item_alipay, item_wx and item_upmp views all send clicks to the single
 * target.onClick, which tells them apart by view id. A missing view, or a view of the wrong type,
 * makes findRequiredView or castView throw with the quoted field or method name. unbind clears
 * only the two text fields and leaves the click listeners on the views.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class PayActivity$$ViewBinder<T extends PayActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views declared for DidacallBaseActivity are bound before this
    // activity's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'mTxtPrice'");
    target.mTxtPrice = (TextView) finder.castView(view, R.id.txt_price, "field 'mTxtPrice'");
    view = finder.findRequiredView(source, R.id.txt_amount, "field 'mTxtAmount'");
    target.mTxtAmount = (TextView) finder.castView(view, R.id.txt_amount, "field 'mTxtAmount'");
    view = finder.findRequiredView(source, R.id.item_alipay, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another too closely, which guards
    // against a quick double tap sending two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_upmp, "method 'onClick'");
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

    target.mTxtPrice = null;
    target.mTxtAmount = null;
  }
}
