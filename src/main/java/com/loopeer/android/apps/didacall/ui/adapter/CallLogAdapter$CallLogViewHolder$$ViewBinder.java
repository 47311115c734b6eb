/*
 * Attaches a call-log row's six views and its click handling to the holder. bind looks each
 * required id up in the source, casts it to the field's type and stores it, failing if the id is
 * missing. Taps on the primary area and on the secondary icon both go to the holder's single
 * onClick, which tells them apart by view id. Long presses on the primary area go to onLongClick.
 * unbind nulls the six fields only; the listeners stay set on the views.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.didacall.R;

// Generated code from Butter Knife. Do not modify!
public class CallLogAdapter$CallLogViewHolder$$ViewBinder<T extends CallLogAdapter.CallLogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTxtContactName = finder.castView((View) finder.findRequiredView(source, R.id.txt_contact_name, "field 'mTxtContactName'"), R.id.txt_contact_name, "field 'mTxtContactName'");
    target.mTypeImageIcon = finder.castView((View) finder.findRequiredView(source, R.id.type_image_icon, "field 'mTypeImageIcon'"), R.id.type_image_icon, "field 'mTypeImageIcon'");
    target.mTxtContactPhone = finder.castView((View) finder.findRequiredView(source, R.id.txt_contact_phone, "field 'mTxtContactPhone'"), R.id.txt_contact_phone, "field 'mTxtContactPhone'");
    target.mTxtPhoneLocation = finder.castView((View) finder.findRequiredView(source, R.id.txt_phone_location, "field 'mTxtPhoneLocation'"), R.id.txt_phone_location, "field 'mTxtPhoneLocation'");
    target.mTxtDate = finder.castView((View) finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'"), R.id.txt_date, "field 'mTxtDate'");
    target.mTxtCallLogNum = finder.castView((View) finder.findRequiredView(source, R.id.txt_call_log_num, "field 'mTxtCallLogNum'"), R.id.txt_call_log_num, "field 'mTxtCallLogNum'");
    View view;
    view = finder.findRequiredView(source, R.id.primary_action_view, "method 'onClick' and method 'onLongClick'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        // The holder's result is returned as is; true marks the long press as consumed.
        return target.onLongClick();
      }
    });
    view = finder.findRequiredView(source, R.id.secondary_action_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxtContactName = null;
    target.mTypeImageIcon = null;
    target.mTxtContactPhone = null;
    target.mTxtPhoneLocation = null;
    target.mTxtDate = null;
    target.mTxtCallLogNum = null;
  }
}
