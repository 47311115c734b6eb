/*
 * Binds the four views that ContactFragment uses to its fields, and clears them again. bind looks
 * up each id in source through finder. It fails with the quoted field description when a view is
 * missing, and otherwise casts the view to the field's type. unbind nulls the same four fields.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.indexscroll.CustomContactListView;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search_query, "field 'mTextSearchQuery'");
    target.mTextSearchQuery = finder.castView(view, R.id.text_search_query, "field 'mTextSearchQuery'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.layout_search_bar, "field 'mSearchBarContainer'");
    target.mSearchBarContainer = finder.castView(view, R.id.layout_search_bar, "field 'mSearchBarContainer'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment keeps no views after its layout is
   * gone.
   */
  @Override
  public void unbind(T target) {
    target.mTextSearchQuery = null;
    target.mListview = null;
    target.mToolbarTitle = null;
    target.mSearchBarContainer = null;
  }
}
