/*
 * Wires AccountFragment's layout to its fields and its click handler. bind looks up four views by
 * id and stores them in the fragment's fields. It then puts a debounced listener on ten views that
 * all pass the clicked view to target.onClick, where the view id decides what happens. unbind
 * clears the four view fields again, but the click listeners stay on the views. bind needs the
 * layout to exist already, because every lookup is required.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout. A renamed or removed view therefore shows up at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'");
    // castView casts the found view to the field's declared type, a TextView here.
    target.mTxtPhone = finder.castView(view, R.id.txt_phone, "field 'mTxtPhone'");
    view = finder.findRequiredView(source, R.id.txt_remaining_money, "field 'mTxtRemainingMoney'");
    target.mTxtRemainingMoney = finder.castView(view, R.id.txt_remaining_money, "field 'mTxtRemainingMoney'");
    view = finder.findRequiredView(source, R.id.switcher_account_head, "field 'mSwitcherAccountHead'");
    target.mSwitcherAccountHead = finder.castView(view, R.id.switcher_account_head, "field 'mSwitcherAccountHead'");
    // The view with id layout_login_container goes into the field named
    // mLayoutEarnBalanceContainer. The names differ, but only the id is used for the lookup.
    view = finder.findRequiredView(source, R.id.layout_login_container, "field 'mLayoutEarnBalanceContainer'");
    target.mLayoutEarnBalanceContainer = finder.castView(view, R.id.layout_login_container, "field 'mLayoutEarnBalanceContainer'");
    // From here on only listeners are set; no field keeps a reference to these ten views.
    view = finder.findRequiredView(source, R.id.item_check_in, "method 'onClick'");
    // The debouncing listener lets one click through and drops repeats that come right after it,
    // so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_suggestion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_meiqia, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_good_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_settting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_earn_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_call_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_recharge_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the view fields are cleared, so the fragment no longer holds the views after its layout
    // is torn down.
    target.mTxtPhone = null;
    target.mTxtRemainingMoney = null;
    target.mSwitcherAccountHead = null;
    target.mLayoutEarnBalanceContainer = null;
  }
}
