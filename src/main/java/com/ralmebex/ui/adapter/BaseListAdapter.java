/*
 * Keeps a private list of items for a RecyclerView and passes each bound position to the subclass
 * together with its item. Callers push new data through setData, which copies the given list and
 * then tells the RecyclerView to redraw everything. Subclasses supply onCreateViewHolder and the
 * abstract bindViewHolder.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Holds its own copy of the data: the caller's list is copied element by element, so later
     * changes to that list don't reach the adapter until setData is called again.
     */
    private ArrayList<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void setData(List<T> data) {
        replaceItems(data);
        notifyDataSetChanged();
    }

    /**
     * Clears and copies without notifying the RecyclerView, so a caller using it directly must
     * trigger the refresh itself; null leaves the adapter empty.
     */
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
        bindViewHolder(getItem(position), position, holder);
    }

    public abstract void bindViewHolder(T item, int position, RecyclerView.ViewHolder holder);

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
