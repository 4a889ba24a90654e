/*
 * Process-wide event bus built on one shared PublishSubject, created lazily on first use.
 */
package com.jaltedor.zhongzhilian.l.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post hands an event to every subscriber of its class.
 */
public class RxBus {

    private static volatile RxBus sDefault;
    /**
     * Serialized so posts from several threads reach subscribers one at a time. A PublishSubject
     * gives each subscriber only the events posted after it subscribed.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        // Double-checked locking; volatile makes the new instance visible to other threads.
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
