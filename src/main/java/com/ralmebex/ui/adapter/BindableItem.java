/*
 * Lets each item choose its layout per position and the data binding variable it is set into.
 */
package com.ralmebex.ui.adapter;

import android.support.annotation.LayoutRes;

public interface BindableItem {
    @LayoutRes int getLayoutId(int position);

    int getBindingVariable();
}
