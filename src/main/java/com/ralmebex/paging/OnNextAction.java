package com.ralmebex.paging;

// Passes each loaded result on to the subscriber.
final class OnNextAction implements f.d.c_2 {
    private final DataSubscriber target;

    private OnNextAction(DataSubscriber target) {
        this.target = target;
    }

    public static f.d.c_2 create(DataSubscriber target) {
        return new OnNextAction(target);
    }

    private static f.d.c_2 wrap(final DataSubscriber target) {
        return new OnNextAction(target);
    }

    @Override
    public void call(Object o) {
        // Each emitted value must be an ApiResult. Any other type fails here with a
        // ClassCastException.
        target.handleResponse((ApiResult) o);
    }
}
