/*
 * Drives a ContainerListAdapter from BindableItem data: each item names its own layout, and each
 * inflated view gets a holder that tries to attach a data binding. On bind, the holder records the
 * position and, if the layout supports data binding, sets the item into the variable the item
 * reports, so no per-type binding code is needed.
 */
package com.ralmebex.ui.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class BindingListAdapter<T extends BindableItem> extends ContainerListAdapter<T> {

    public BindingListAdapter(@NonNull ViewGroup container) {
        super(container);
    }

    @Override
    public ContainerViewHolder<T> createViewHolder(View itemView) {
        return createBindingHolder(itemView);
    }

    /**
     * Override point for a holder subclass; createViewHolder always goes through here.
     */
    public BindingViewHolder<T> createBindingHolder(View itemView) {
        return new BindingViewHolder<>(itemView);
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position) {
        return getItem(position).getLayoutId(position);
    }

    public static class BindingViewHolder<T extends BindableItem> extends ContainerViewHolder<T> {
        private ViewDataBinding binding;

        public BindingViewHolder(View view) {
            super(view);
            try {
                binding = DataBindingUtil.bind(view);
            } catch (IllegalArgumentException ignored) {
                // Not a data binding layout; binding stays null.
            }
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(T item, int position) {
            super.bind(item, position);
            // Plain layouts skip this step, so their items only get their position recorded.
            if (binding != null) {
                binding.setVariable(item.getBindingVariable(), item);
            }
        }
    }

}
