/*
 * Uses the same item storage and refresh flow as the list adapter, but binding goes to the view
 * holder rather than the adapter. onBindViewHolder casts the holder to BaseRecyclerViewHolder and
 * hands it the item at that position. Subclasses must create holders of that type in
 * onCreateViewHolder, otherwise the cast throws ClassCastException at bind time.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<T> items;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void setData(List<T> data) {
        replaceItems(data);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        this.items.clear();
        if (newItems != null) {
            this.items.addAll(newItems);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    /**
     * Looks up the item by position and lets the holder bind it; an out-of-range position throws
     * from the list lookup.
     */
    public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {
        final T item = getItem(position);
        holder.bind(item, position);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View view) {
            super(view);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * The default does nothing, so a holder that doesn't override this leaves its inflated
         * layout unchanged.
         */
        public void bind(T item, int position) {
        }
    }

}
