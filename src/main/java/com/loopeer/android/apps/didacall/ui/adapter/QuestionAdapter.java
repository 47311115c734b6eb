/*
 * Shows question-and-answer pairs that expand when tapped. Each StringPair carries its own
 * selected flag, which bind turns into visible content, a highlight color and an open indicator.
 * selectedPosition records the open position, so a click on another item closes that one before
 * opening the new one.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmebex.ui.adapter.BaseListAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.StringPair;

public class QuestionAdapter extends BaseListAdapter<StringPair> {

    // Position of the currently expanded item, -1 when none
    private int selectedPosition = -1;
    public QuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(StringPair item, int position, RecyclerView.ViewHolder holder) {
        ((QuestionViewHolder) holder).bind(item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_question, parent, false);
        return new QuestionViewHolder(v);
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title)
        TextView mTxtTitle;
        @Bind(R.id.txt_content)
        TextView mTxtContent;
        QuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(StringPair item, int position) {
            updateExpandedState(item.selected);
            // Every space is removed from both strings before display; a null first or second
            // throws here.
            mTxtTitle.setText(item.first.replaceAll(" ", ""));
            mTxtContent.setText(item.second.replaceAll(" ", ""));
            itemView.setOnClickListener(view -> onItemClicked(item, position, view));
        }

        /**
         * Example: with item 2 open, clicking item 5 clears and refreshes item 2, sets item 5's
         * flag, stores 5 and refreshes item 5. Clicking item 5 again clears it and resets
         * selectedPosition to -1.
         */
        final void onItemClicked(StringPair item, int position, View view) {
            if(item.selected) {
                item.selected = false;
                selectedPosition = -1;
            } else {
                item.selected = true;
                if(selectedPosition != -1) {
                    getItem(selectedPosition).selected = false;
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
            }
            notifyItemChanged(position);
        }

        /**
         * Both branches set visibility, background and indicator, so a recycled holder never keeps
         * the look of its previous item.
         */
        private void updateExpandedState(boolean expanded) {
            if(expanded) {
                mTxtContent.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.parseColor("#CDE9FC"));
                mTxtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_disclosure_indicator_open, 0);
            } else {
                mTxtContent.setVisibility(View.GONE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                mTxtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_disclosure_indicator, 0);
            }
        }
    }
}
