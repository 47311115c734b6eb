/*
 * DataSubscriber.load passes this to subscribe as the error action, which lets onError stay
 * package-private.
 */
package com.ralmebex.paging;

// Forwards load errors to the subscriber's error handler.
final class OnErrorAction implements rx.functions.Action1 {
    private final DataSubscriber target;

    private OnErrorAction(DataSubscriber target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(DataSubscriber target) {
        return new OnErrorAction(target);
    }

    /**
     * RxJava hands error actions a Throwable, so the cast holds.
     */
    @Override
    public void call(Object throwable) {
        target.onError((Throwable) throwable);
    }
}
