/*
 * Shows a paged list of charge records, one row per ChargeRecord, with the amount filled into the
 * record_price string and the creation time formatted by DateUtils.formatRecordTime. The base
 * LoadMoreAdapter passes items as Object; bindItemViewHolder casts them to ChargeRecord, and every
 * row uses the same holder and layout.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.ChargeRecord;
import com.loopeer.android.apps.didacall.util.DateUtils;

public class RechargeHistoryAdapter extends LoadMoreAdapter {

    public RechargeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemViewHolder(Object item, int position, RecyclerView.ViewHolder vh) {
        bindViewHolder((ChargeRecord)item, position, vh);
    }

    public void bindViewHolder(ChargeRecord item, int position, RecyclerView.ViewHolder holder) {
        ((RechargeHistoryViewHolder) holder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_record, parent, false);
        return new RechargeHistoryViewHolder(v);
    }

    class RechargeHistoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_record_list1)
        TextView mTextRecordList1;
        @Bind(R.id.text_record_list3)
        TextView mTextRecordList3;

        RechargeHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChargeRecord item) {
            // item.amount is the format argument of record_price, read through the row's own
            // resources; rows get no click listener.
            mTextRecordList1.setText(itemView.getResources().getString(R.string.record_price, item.amount));
            // createdAt is in seconds, as DateUtils.formatRecordTime takes it.
            mTextRecordList3.setText(DateUtils.formatRecordTime(item.createdAt));
        }
    }
}
