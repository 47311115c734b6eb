/*
 * Wraps a request Observable of ApiResult so the work runs on the io scheduler and results arrive
 * on the main thread, with shared handling of the loading dialog, failure messages and failure
 * callbacks. observeResponse adds that handling, and observeData builds on it to emit only the
 * payload.
 */
package com.loopeer.android.apps.didacall.api;

import android.text.TextUtils;

import com.loopeer.android.apps.didacall.listener.DualEventListener;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.ui.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a service request off the main thread and answers on it. The host is the screen that asked
 * (or null): its loading dialog, if the caller showed one, is dismissed when the answer arrives,
 * and a failure calls its DualEventListener.onRequestFailed(). The caller registers the returned
 * subscription with the screen.
 */
public class ApiHelper {

    /**
     * Emits the data of a successful result. A failed result shows its message and emits nothing.
     */
    public static <T> Observable<T> observeData(Object host, Observable<ApiResult<T>> observable) {
        return observeResponse(host, observable)
                .filter(result -> {
                    if (!result.isSuccess()) {
                        notifyFailed(host);
                    }
                    // For example, a failed result with message text first gets its toast in
                    // observeResponse, then calls onRequestFailed here and is dropped, so
                    // subscribers never see it or null data.
                    return result.isSuccess();
                })
                .map(result -> result.mData);
    }

    /**
     * Emits every result, failed ones included, after showing a failed result's message. A network
     * error emits nothing.
     */
    public static <T> Observable<ApiResult<T>> observeResponse(Object host, Observable<ApiResult<T>> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading(host))
                .doOnNext(result -> {
                    if (!result.isSuccess() && !TextUtils.isEmpty(result.mMsg)) {
                        ToastUtils.showToast(result.mMsg);
                    }
                })
                .doOnError(throwable -> notifyFailed(host))
                .onErrorResumeNext(Observable.empty());
    }

    private static void hideLoading(Object host) {
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).hideLoading();
        }
    }

    private static void notifyFailed(Object host) {
        if (host instanceof DualEventListener) {
            ((DualEventListener) host).onRequestFailed();
        }
    }
}
