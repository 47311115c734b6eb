/*
 * Fills the name text and the avatar image view of the contact-detail header holder, and clears
 * both on unbind.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;

public class ContactDetailAdapter$HeaderViewHolder$$ViewBinder<T extends ContactDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in the source and cast to the field's type, so the avatar must be a
   * SimpleDraweeView in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_contacts_name, "field 'mTextContactsName'");
    target.mTextContactsName = finder.castView(view, R.id.text_contacts_name, "field 'mTextContactsName'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
  }

  /**
   * Setting both fields to null releases the holder's hold on the item view's children.
   */
  @Override public void unbind(T target) {
    target.mTextContactsName = null;
    target.mImgAvatar = null;
  }
}
