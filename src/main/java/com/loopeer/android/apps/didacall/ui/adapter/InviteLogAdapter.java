/*
 * Shows invite-reward history in a paging list. LoadMoreAdapter passes each item through
 * bindItemViewHolder, which casts it to InviteRecord, and the row holder shows the invited
 * account's masked phone, the invite time and the minutes earned.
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
import com.loopeer.android.apps.didacall.model.InviteRecord;
import com.loopeer.android.apps.didacall.util.DateUtils;
import com.loopeer.android.apps.didacall.util.StringUtils;

public class InviteLogAdapter extends LoadMoreAdapter {

    @Override
    public void bindItemViewHolder(Object item, int realPosition, RecyclerView.ViewHolder holder) {
        // The cast assumes every item given to this adapter is an InviteRecord. Any other type
        // throws ClassCastException here.
        bindInvite((InviteRecord) item, realPosition, holder);
    }

    public InviteLogAdapter(Context context) {
        super(context);
    }

    public void bindInvite(InviteRecord model, int realPosition, RecyclerView.ViewHolder holder) {
        InviteLogViewHolder viewHolder = (InviteLogViewHolder) holder;
        // The holder cast holds because createItemViewHolder is where these rows are made.
        viewHolder.bindRecord(model, realPosition);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_earn_history, parent, false);
        return new InviteLogViewHolder(v);
    }

    class InviteLogViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_desc)
        TextView mTxtDesc;
        @Bind(R.id.txt_date)
        TextView mTxtDate;
        @Bind(R.id.txt_value)
        TextView mTxtValue;

        InviteLogViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindRecord(InviteRecord record, int realPosition) {
            // The invitee's phone number goes through StringUtils.maskPhoneNumber before it is
            // inserted into the description string.
            mTxtDesc.setText(getContext().getString(R.string.invite_log_desc,
                    StringUtils.maskPhoneNumber(record.account.phone)));
            // inviteTime is in seconds and is scaled to milliseconds for formatting. For example,
            // 1,500 becomes 1,500,000 ms.
            mTxtDate.setText(DateUtils.formatDateTime(record.inviteTime * 1000L));

            // The earned minutes are inserted as a format argument of the reward string.
            mTxtValue.setText(getContext().getString(R.string.invite_log_get_minutes, record.minutes));
        }
    }
}
