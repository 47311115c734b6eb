/*
 * Wires CallLogDetailActivity's views to its fields and its dial button to its click handler, then
 * clears those fields again on unbind. bind first lets the base binder attach the inherited views.
 * It then finds each required view by id in source and casts it to the field's declared type. The
 * description string names the field or method in any error the finder raises.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity$$ViewBinder;

public class CallLogDetailActivity$$ViewBinder<T extends CallLogDetailActivity> extends DidacallBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so inherited fields are set before this class's own.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.text_contacts_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.text_contacts_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_number, "field 'mTxtNumber'");
    target.mTxtNumber = finder.castView(view, R.id.txt_number, "field 'mTxtNumber'");
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'mViewRecycler'");
    target.mViewRecycler = finder.castView(view, R.id.view_recycler, "field 'mViewRecycler'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    // The dialer view is looked up only to attach a listener and no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.dialer, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps before forwarding a click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields this class set are nulled; the listener stays on the view itself.
    super.unbind(target);
    target.mTxtName = null;
    target.mTxtNumber = null;
    target.mViewRecycler = null;
    target.mImgAvatar = null;
  }
}
