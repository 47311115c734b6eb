/*
 * RecyclerView version of the binding list adapter. The layout id each BindableItem reports also
 * serves as the view type, so onCreateViewHolder can inflate it directly and holders are only
 * reused between items with the same layout. Each holder sets its item into the item's own data
 * binding variable when the layout supports data binding.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BindingRecyclerAdapter<T extends BindableItem> extends BaseRecyclerAdapter {

    public BindingRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingHolder(parent, viewType);
    }

    public BindingRecyclerViewHolder<T> createBindingHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id produced by getItemViewType; inflating with
        // attachToRoot false lets RecyclerView add the view itself.
        return new BindingRecyclerViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // The cast is needed because the superclass is used as a raw type, so getItem returns
        // Object; an item that isn't a BindableItem throws here.
        return ((BindableItem) getItem(position)).getLayoutId(position);
    }

    public static class BindingRecyclerViewHolder<T extends BindableItem> extends BaseRecyclerViewHolder<T> {
        private ViewDataBinding binding;

        public BindingRecyclerViewHolder(View view) {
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
            if (binding != null) {
                binding.setVariable(item.getBindingVariable(), item);
            }
        }
    }

}
