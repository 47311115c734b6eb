/*
 * Adds an optional footer row after the data rows of an RxListAdapter. While load-more is enabled,
 * the count grows by one and the last position reports the footer layout id as its view type, gets
 * a footer holder and maps to a null item. Every other position goes to the subclass's
 * createItemViewHolder and bindItemViewHolder. Turning the footer on or off notifies the
 * RecyclerView so it picks up the changed count.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralmebex.R;

public abstract class LoadMoreAdapter<T> extends RxListAdapter<T> {
    private boolean loadMoreEnabled;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(T item, int position, RecyclerView.ViewHolder holder) {
        // Both checks are needed: a footer position bound to a non-footer holder falls through to
        // bindItemViewHolder with a null item.
        if (isLoadMorePosition(position) && holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindFooter();
        } else {
            bindItemViewHolder(item, position, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.list_item_load_more_footer) {
            View view = getInflater().inflate(R.layout.list_item_load_more_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            holder = createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's layout resource id is its view type, so subclass view types must not equal
        // it or onCreateViewHolder would build a footer for them.
        return isLoadMorePosition(position)
                ? R.layout.list_item_load_more_footer
                : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with load-more enabled gives a count of 11, and position 10 is the
        // footer.
        return super.getItemCount() + (isLoadMoreEnabled() ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return isLoadMorePosition(position) ? null : super.getItem(position);
    }

    public boolean isLoadMorePosition(int position) {
        // Uses the overridden count, which already includes the footer, so only the last position
        // matches.
        return loadMoreEnabled && getItemCount() - 1 == position;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(T item, int position, RecyclerView.ViewHolder holder);

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindFooter() {

        }
    }
}
