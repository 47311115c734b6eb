/*
 * Wires the three text views of a call-history row into the holder's fields and clears them again.
 * bind looks each id up in the source view, fails if the layout lacks it, casts the found view to
 * the field's type and stores it. unbind sets all three fields back to null and leaves the views
 * themselves as they are.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

// Generated code from Butter Knife. Do not modify!
public class CallHistoryAdapter$CallHistoryViewHolder$$ViewBinder<T extends CallHistoryAdapter.CallHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTextRecordList1 = finder.castView((View) finder.findRequiredView(source, R.id.text_record_list1, "field 'mTextRecordList1'"), R.id.text_record_list1, "field 'mTextRecordList1'");
    target.mTextRecordList2 = finder.castView((View) finder.findRequiredView(source, R.id.text_record_list2, "field 'mTextRecordList2'"), R.id.text_record_list2, "field 'mTextRecordList2'");
    target.mTextRecordList3 = finder.castView((View) finder.findRequiredView(source, R.id.text_record_list3, "field 'mTextRecordList3'"), R.id.text_record_list3, "field 'mTextRecordList3'");
  }

  @Override public void unbind(T target) {
    target.mTextRecordList1 = null;
    target.mTextRecordList2 = null;
    target.mTextRecordList3 = null;
  }
}
