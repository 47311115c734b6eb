/*
 * DataSubscriber calls onLoaded or onLoadFailed for each result, then onFinished when loading
 * ends.
 */
package com.ralmebex.paging;

public interface PagedListCallback<T> {

    void onLoaded(ApiResult<T> apiResponse);

    void onLoadFailed(ApiResult<T> apiResponse, String msg);

    void onFinished();

}
