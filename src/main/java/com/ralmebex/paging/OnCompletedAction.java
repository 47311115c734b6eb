/*
 * DataSubscriber.load passes this to subscribe as the completion action. call() forwards to the
 * package-private onCompleted, which runs finishLoading.
 */
package com.ralmebex.paging;

// Ends the subscriber's loading state once the observable completes.
final class OnCompletedAction implements rx.functions.Action0 {
    final private DataSubscriber target;

    private OnCompletedAction(DataSubscriber target) {
        this.target = target;
    }

    public static rx.functions.Action0 create(DataSubscriber target) {
        return new OnCompletedAction(target);
    }

    /**
     * Builds the same action as create.
     */
    private static rx.functions.Action0 wrap(final DataSubscriber target) {
        return new OnCompletedAction(target);
    }

    @Override
    public void call() {
        target.onCompleted();
    }
}
