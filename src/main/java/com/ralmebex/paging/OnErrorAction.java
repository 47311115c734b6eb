package com.ralmebex.paging;

// Forwards load errors to the subscriber's error handler.
final class OnErrorAction implements rx.functions.Action1 {
    /**
     * It holds no state, so one shared instance serves every subscriber.
     */
    private static final OnErrorAction INSTANCE = new OnErrorAction();

    private OnErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        DataSubscriber.onError((Throwable) throwable);
    }
}
