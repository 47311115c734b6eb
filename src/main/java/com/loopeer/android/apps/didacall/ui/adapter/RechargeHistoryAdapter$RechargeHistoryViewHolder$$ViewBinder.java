/*
 * Fills a charge record holder's two text fields from the views with ids text_record_list1 and
 * text_record_list3 under source, and clears both fields on unbind. findRequiredView throws,
 * naming the field, if either view is absent, so the row must contain both ids.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;

public class RechargeHistoryAdapter$RechargeHistoryViewHolder$$ViewBinder<T extends RechargeHistoryAdapter.RechargeHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTextRecordList1 = finder.castView((View) finder.findRequiredView(source, R.id.text_record_list1, "field 'mTextRecordList1'"), R.id.text_record_list1, "field 'mTextRecordList1'");
        target.mTextRecordList3 = finder.castView((View) finder.findRequiredView(source, R.id.text_record_list3, "field 'mTextRecordList3'"), R.id.text_record_list3, "field 'mTextRecordList3'");
    }
    @Override
    public void unbind(T target) {
        target.mTextRecordList1 = null;
        target.mTextRecordList3 = null;
    }
}
