/*
 * Fills the single number text field of a contact-detail content row, and clears it on unbind.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class ContactDetailAdapter$ContentViewHolder$$ViewBinder<T extends ContactDetailAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds the number view by id and casts it into the holder. The field name only labels the error
   * raised if the view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_contacts_number, "field 'mTextContactsNumber'");
    target.mTextContactsNumber = finder.castView(view, R.id.text_contacts_number, "field 'mTextContactsNumber'");
  }

  @Override public void unbind(T target) {
    target.mTextContactsNumber = null;
  }
}
