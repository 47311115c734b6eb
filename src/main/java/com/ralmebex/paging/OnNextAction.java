/*
 * DataSubscriber.load passes this to subscribe as the onNext action, so each emitted ApiResult
 * reaches handleResponse.
 */
package com.ralmebex.paging;

// Passes each loaded result on to the subscriber.
final class OnNextAction implements rx.functions.Action1 {
    private final DataSubscriber target;

    private OnNextAction(DataSubscriber target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(DataSubscriber target) {
        return new OnNextAction(target);
    }

    private static rx.functions.Action1 wrap(final DataSubscriber target) {
        return new OnNextAction(target);
    }

    /**
     * DataSource.createObservable emits ApiResult values, which makes the raw cast hold.
     */
    @Override
    public void call(Object o) {
        target.handleResponse((ApiResult) o);
    }
}
