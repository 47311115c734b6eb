/*
 * Binds a recharge card holder to its row: bind finds the amount, description and price text views
 * and the SlantedTextView badge by id under source and casts each into the matching field, and
 * unbind nulls all four fields.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haozhang.lib.SlantedTextView;
import com.loopeer.android.apps.didacall.R;

public class RechargeCardAdapter$RechargeCardViewHolder$$ViewBinder<T extends RechargeCardAdapter.RechargeCardViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTxtAmount = finder.castView((View) finder.findRequiredView(source, R.id.txt_amount, "field 'mTxtAmount'"), R.id.txt_amount, "field 'mTxtAmount'");
        target.mTxtRechargeDesc = finder.castView((View) finder.findRequiredView(source, R.id.txt_recharge_desc, "field 'mTxtRechargeDesc'"), R.id.txt_recharge_desc, "field 'mTxtRechargeDesc'");
        target.mTxtPrice = finder.castView((View) finder.findRequiredView(source, R.id.txt_price, "field 'mTxtPrice'"), R.id.txt_price, "field 'mTxtPrice'");
        // The explicit type argument fixes castView's return type to SlantedTextView for the badge
        // field; the other three lookups infer their type from the assignment.
        target.mViewIsDiscount = finder.<SlantedTextView>castView((View) finder.findRequiredView(source, R.id.view_is_discount, "field 'mViewIsDiscount'"), R.id.view_is_discount, "field 'mViewIsDiscount'");
    }
    @Override
    public void unbind(T target) {
        target.mTxtAmount = null;
        target.mTxtRechargeDesc = null;
        target.mTxtPrice = null;
        target.mViewIsDiscount = null;
    }
}
