package com.ralmebex.paging;

// Ends the subscriber's loading state once the observable completes.
final class OnCompletedAction implements f.d.b_2 {
    final private DataSubscriber target;

    private OnCompletedAction(DataSubscriber target) {
        this.target = target;
    }

    public static f.d.b_2 create(DataSubscriber target) {
        return new OnCompletedAction(target);
    }

    private static f.d.b_2 wrap(final DataSubscriber target) {
        return new OnCompletedAction(target);
    }

    @Override
    public void call() {
        // Completion clears the subscriber's loading flag and fires the callback's onFinished.
        target.onRetry();
    }
}
