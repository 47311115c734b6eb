/*
 * Supplies the request for one object and receives its data for binding.
 */
package com.valvanor.contract;

import com.ralmebex.paging.ApiResult;

/**
 * One object loaded and bound to the screen.
 */
public interface ContentContract<T> extends PageContract {
    rx.Observable<ApiResult<T>> createObservable();

    void bindData(T data);
}
