/*
 * A BindableItem with a fixed layout: it returns the same layout id at every position, with an
 * optional binding variable id.
 */
package com.ralmebex.ui.adapter;

import android.support.annotation.LayoutRes;

public class SimpleBindableItem implements BindableItem {
    private int layoutId;
    private int variableId;

    public SimpleBindableItem(int layoutId) {
        // Without a variable id, 0 is used as the binding variable.
        this(layoutId, 0);
    }

    public SimpleBindableItem(int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position) {
        return layoutId;
    }

    @Override
    public int getBindingVariable() {
        return variableId;
    }
}
