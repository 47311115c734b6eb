/*
 * Lists recharge packages as tappable cards. Each bind shows a recommend badge, an optional
 * description line, the amount and the formatted price, and a tap opens the payment screen for
 * that package. The description combines a first-recharge bonus, shown only while the account
 * balance marks a first recharge, with the package's discount text.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.haozhang.lib.SlantedTextView;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.RechargePackage;
import com.loopeer.android.apps.didacall.util.NumberFormatUtils;
import com.loopeer.android.apps.didacall.util.UserManager;

public class RechargeCardAdapter extends LoadMoreAdapter {

    public RechargeCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemViewHolder(Object item, int position, RecyclerView.ViewHolder vh) {
        bindViewHolder((RechargePackage)item, position, vh);
    }

    public void bindViewHolder(RechargePackage item, int position, RecyclerView.ViewHolder holder) {
        ((RechargeCardViewHolder) holder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_recharge_card, parent, false);
        return new RechargeCardViewHolder(v);
    }

    class RechargeCardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_is_discount)
        SlantedTextView mViewIsDiscount;
        @Bind(R.id.txt_recharge_desc)
        TextView mTxtRechargeDesc;
        @Bind(R.id.txt_amount)
        TextView mTxtAmount;
        @Bind(R.id.txt_price)
        TextView mTxtPrice;
        RechargeCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RechargePackage item) {
            // Only isRecommend equal to 1 shows the badge; any other value uses INVISIBLE rather
            // than GONE, which keeps the badge's space.
            if(item.isRecommend == 1) {
                mViewIsDiscount.setVisibility(View.VISIBLE);
            } else {
                mViewIsDiscount.setVisibility(View.INVISIBLE);
            }
            String desc = buildDesc(item);
            // An empty description collapses with GONE; the text is set either way, so a hidden
            // view holds an empty string.
            if(TextUtils.isEmpty(desc)) {
                mTxtRechargeDesc.setVisibility(View.GONE);
            } else {
                mTxtRechargeDesc.setVisibility(View.VISIBLE);
            }
            mTxtRechargeDesc.setText(desc);
            mTxtAmount.setText(getContext().getString(R.string.recharge_card_amount, item.amount));
            mTxtPrice.setText(getContext().getString(R.string.recharge_card_price, NumberFormatUtils.formatCurrency(item.price)));

            itemView.setOnClickListener(view -> onItemClicked(item, view));
        }

        final void onItemClicked(RechargePackage item, View v) {
            // The tap opens payment on every click, with no check of the package.
            Navigator.openPay(getContext(), item);
        }
    }

    // Joins the first-recharge bonus text and the discount text
    private String buildDesc(RechargePackage item) {
        StringBuilder stringBuilder = new StringBuilder();
        if(UserManager.getAccountBalance().isFirstRecharge == 1 && item.bonusFirsttime != 0) {
            stringBuilder.append(getContext().getString(R.string.recharge_card_bonus_firsttime, item.bonusFirsttime));
        }

        // Example: on a first recharge with a bonus and a discount text, the result is the bonus
        // string, a full-width comma, then the discount text. With no bonus it is the discount
        // text alone, and with neither it is empty, which hides the view.
        if (!TextUtils.isEmpty(item.discountDesc)) {
            // The separator is added only when a bonus part comes before it, so the text never
            // starts with one.
            if(!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append("，");
            }
            stringBuilder.append(item.discountDesc);
        }

        return stringBuilder.toString();
    }
}
