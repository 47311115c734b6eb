/*
 * Binds the four views that DialerSearchFragment uses to their fields and clears them again. bind
 * finds each required id in source through finder. It fails with the quoted field name when a view
 * is missing, and otherwise casts the view to the field's type. unbind sets the same fields back
 * to null.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class DialerSearchFragment$$ViewBinder<T extends DialerSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.contacts_list_view, "field 'mContactsListView'");
    target.mContactsListView = finder.castView(view, R.id.contacts_list_view, "field 'mContactsListView'");
    view = finder.findRequiredView(source, R.id.load_contacts, "field 'mLoadContacts'");
    target.mLoadContacts = finder.castView(view, R.id.load_contacts, "field 'mLoadContacts'");
    view = finder.findRequiredView(source, R.id.search_result_prompt_text_view, "field 'mSearchResultPromptTextView'");
    target.mSearchResultPromptTextView = finder.castView(view, R.id.search_result_prompt_text_view, "field 'mSearchResultPromptTextView'");
  }

  /**
   * Clears exactly the fields that bind assigned, so no view outlives the fragment's layout.
   */
  @Override
  public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mContactsListView = null;
    target.mLoadContacts = null;
    target.mSearchResultPromptTextView = null;
  }
}
