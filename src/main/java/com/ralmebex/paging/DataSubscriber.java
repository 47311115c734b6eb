package com.ralmebex.paging;

import rx.Subscription;

public class DataSubscriber<T> {
    private DataSource<T> source;
    private PagedListCallback<T> callback;
    private Subscription subscription;
    private boolean loading;

    private T data;

    public DataSubscriber(DataSource<T> source, PagedListCallback<T> callback) {
        this.source = source;
        this.callback = callback;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void load() {
        // createObservable is called once for this check and again below. Each call must return a
        // usable observable.
        if (loading || source.createObservable() == null)
            return;
        // While this flag is set, further load calls are ignored. Completion, an error or a cancel
        // clears it.
        loading = true;
        source.onLoadStart();
        subscription = source
                .createObservable()
                .subscribe(
                        OnNextAction.create(DataSubscriber.this),
                        OnErrorAction.create(DataSubscriber.this),
                        OnCompletedAction.create(DataSubscriber.this)
                );
    }

    /**
     * Data is replaced only on success. A failure passes the result and its message and leaves the
     * old data in place.
     */
    void handleResponse(ApiResult<T> result) {
        if (result.isSuccess()) {
            data = result.mData;
            if (callback != null) {
                callback.onLoaded(result);
            }
        } else {
            if (callback != null) {
                callback.onLoadFailed(result, result.mMsg);
            }
        }
    }

    // A failed request ends the load like a completed one, so the callback hears of it.
    final void onError(Throwable e) {
        finishLoading();
    }

    final void onCompleted() {
        finishLoading();
    }

    private void finishLoading() {
        loading = false;
        if (callback != null) {
            callback.onFinished();
        }
    }

    public T getData() {
        return data;
    }

    /**
     * Cancelling does nothing when no subscription exists or it is already unsubscribed. A
     * cancelled load never completes, so the next load call may start again.
     */
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
            loading = false;
        }
    }

    public interface DataSource<T> {
        void onLoadStart();

        rx.Observable<ApiResult<T>> createObservable();
    }
}
