/*
 * A process-wide event bus. post and send push any object into one serialized PublishSubject, and
 * toObservable filters it by class. A subscriber sees only events posted after it subscribes.
 * getDefault and getInstance return one lazily made instance.
 */
package com.zalratec.vmnovel.mvvmhabit.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The app's event bus: events posted here reach the current subscribers of their type. */
public class RxBus {
    /**
     * volatile lets the double-checked lock in getDefault publish a fully built instance.
     */
    private static volatile RxBus defaultInstance;
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void send(Object event) {
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return bus.ofType(eventType);
    }
}
