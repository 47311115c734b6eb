/*
 * Renders a paged list of account records as rows of three text columns: a time, a kind label and
 * an amount. LoadMoreAdapter asks createItemViewHolder for a holder per row and bindItemViewHolder
 * to fill it, and the holder then picks a branch by the item's runtime class. Reward entries take
 * their label from a fixed set of type strings, income entries from a numeric type code. Both
 * kinds format the amount through a string resource.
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

import com.ralmebex.model.BaseEntity;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.IncomeRecord;
import com.loopeer.android.apps.didacall.model.RewardSettings;
import com.loopeer.android.apps.didacall.util.DateUtils;

/**
 * Adapter for the reward and income record list. Each item is a BaseEntity, and its
 * runtime type decides how it is rendered.
 */
public class CallHistoryAdapter extends LoadMoreAdapter{

    public CallHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * position is not used. The holder must be a CallHistoryViewHolder, as createItemViewHolder
     * produces, or the cast throws.
     */
    public void bindRecord(BaseEntity record, int position, RecyclerView.ViewHolder holder) {
        CallHistoryViewHolder viewHolder = (CallHistoryViewHolder) holder;
        viewHolder.bindRecord(record);
    }

    @Override
    public void bindItemViewHolder(Object item, int position, RecyclerView.ViewHolder holder) {
        // Every item must be a BaseEntity, or this cast throws ClassCastException.
        bindRecord((BaseEntity) item, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_record, viewGroup, false);
        return new CallHistoryViewHolder(view);
    }

    class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        CallHistoryViewHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields below from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.text_record_list1)
        TextView mTextRecordList1;
        @Bind(R.id.text_record_list2)
        TextView mTextRecordList2;
        @Bind(R.id.text_record_list3)
        TextView mTextRecordList3;

        /**
         * An entity of any other class matches neither branch and no view is written, so a
         * recycled row keeps the text of its previous item.
         */
        public void bindRecord(BaseEntity object) {
            if (object instanceof RewardSettings) {
                RewardSettings rewardSettings = (RewardSettings) object;
                mTextRecordList1.setText(DateUtils.formatRecordTime(rewardSettings.createdAt));
                mTextRecordList2.setText(getTypeLabel(rewardSettings.type));
                // The amount goes through String.format with the common_add resource as the
                // pattern, so that string's format specifier must accept the amount's type.
                mTextRecordList3.setText(String.format(getContext().getString(R.string.common_add), rewardSettings.amount));
            } else if (object instanceof IncomeRecord) {
                IncomeRecord incomeRecord = (IncomeRecord) object;
                mTextRecordList1.setText(DateUtils.formatRecordTime(incomeRecord.createdAt));
                // Codes 0 and 1 get their own labels; any other code, negative ones included,
                // falls back to common_other.
                if (incomeRecord.type == 0) {
                    mTextRecordList2.setText(R.string.common_direct);
                } else if (incomeRecord.type == 1) {
                    mTextRecordList2.setText(R.string.common_return);
                } else {
                    mTextRecordList2.setText(R.string.common_other);
                }
                mTextRecordList3.setText(String.format(getContext().getString(R.string.common_sub), incomeRecord.amount));
            }
        }

        /**
         * The literal sits on the left of equals, so a null type matches nothing and gets
         * common_other like any unknown string.
         */
        private String getTypeLabel(String type) {
            String result;
            if ("recharge_wechat".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_wechat);
            } else if ("recharge_alipay".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_alipay);
            } else if ("recharge_iap".equals(type)) {
                    result = getContext().getString(R.string.call_history_income_type_iap);
            } else if ("register".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_register);
            } else if ("first_recharge_reward".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_first_reward);
            } else if ("first_iap_recharge_reward".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_first_iap_reward);
            } else if ("bonus".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_bonus);
            } else if ("invite".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_invite);
            } else if ("checkin".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_check_in);
            } else if ("checkin_week".equals(type)) {
                result = getContext().getString(R.string.call_history_income_type_check_in_week);
            } else {
                result = getContext().getString(R.string.common_other);
            }
            return result;
        }
    }
}
