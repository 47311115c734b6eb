/*
 * One eagerly created bus wraps a PublishSubject in a SerializedSubject, so onNext calls from
 * several threads are delivered one at a time. A subscriber sees only events posted after it
 * subscribed, and posts made with no subscriber are lost.
 */
package com.ralmebex.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: what is posted reaches every current subscriber of toObservable.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
