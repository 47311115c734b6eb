/*
 * Lets an RxJava subscription push lists straight into the adapter: each emitted value is cast to
 * a list and passed to setData.
 */
package com.ralmebex.ui.adapter;

import android.content.Context;

import java.util.List;

public abstract class RxListAdapter<T> extends BaseListAdapter<T> implements rx.functions.Action1 {

    public RxListAdapter(Context context) {
        super(context);
    }

    public void acceptItems(List<T> items) {
        setData(items);
    }

    @Override
    public void call(Object o) {
        // Unchecked cast: an emission that isn't a List throws ClassCastException.
        acceptItems((List<T>) o);
    }
}
