/*
 * Implementers supply an adapter, a key for each item, and loadPage, whose ApiResult wraps the
 * list of items on one page.
 */
package com.valvanor.contract;

import com.ralmebex.paging.ApiResult;
import com.ralmebex.ui.adapter.RxListAdapter;

import java.util.List;

/**
 * A paged list: its adapter, the key of each item and the request for a page.
 */
public interface RecyclerContract<T> extends PageContract {
    RxListAdapter<T> createAdapter();

    Object getKey(T item);

    rx.Observable<ApiResult<List<T>>> loadPage(String key, String pageKey);
}
