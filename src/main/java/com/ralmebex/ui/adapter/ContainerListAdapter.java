/*
 * Fills an ordinary ViewGroup with one child view per item, in the style of a list adapter but
 * with no recycling on scroll. setItems stores the list and calls refresh, which removes every
 * child and adds a view for each position back through getView. Views inflated earlier are cached
 * and handed back as convertView at the same index. Each view carries its holder as a tag, and
 * subclasses supply the layout id and the holder.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ContainerListAdapter<T> {
    public static final int NO_POSITION = -1;
    private ViewGroup container;
    /**
     * Kept by reference, not copied; null counts as empty.
     */
    private List<T> items;
    /**
     * Grows only when getView inflates a new view. After going from 5 items to 3, views 3 and 4
     * stay cached but are no longer attached.
     */
    private List<View> views;

    public ContainerListAdapter(@NonNull ViewGroup container) {
        this.container = container;
        views = new ArrayList<>();
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ContainerViewHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(position), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
            views.add(convertView);
        } else {
            // Relies on the tag set when this view was inflated, so only views created here may be
            // passed in as convertView.
            holder = (ContainerViewHolder<T>) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    public void setItems(List<T> items) {
        this.items = items;
        refresh();
    }

    // Rebuilds the container's children, reusing previously inflated views by index.
    public void refresh() {
        container.removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            // Example: with 3 cached views and 5 items, positions 0–2 rebind the cached views and
            // positions 3–4 inflate new ones.
            View v = getView(i, i < views.size() ? views.get(i) : null, container);
            container.addView(v, i);
        }
    }

    @LayoutRes
    public abstract int getLayoutId(int position);

    public abstract ContainerViewHolder<T> createViewHolder(View itemView);

    public static class ContainerViewHolder<T> {
        public final View view;
        private int position = NO_POSITION;

        public ContainerViewHolder(View view) {
            this.view = view;
        }

        public Context getContext() {
            return view.getContext();
        }

        public int getPosition() {
            return position;
        }

        public void bind(T item, int position) {
            this.position = position;
        }
    }
}
