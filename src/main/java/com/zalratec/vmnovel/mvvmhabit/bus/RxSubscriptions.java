/*
 * Holds bus subscriptions in one static CompositeDisposable that lasts as long as the process; add
 * and remove ignore null.
 */
package com.zalratec.vmnovel.mvvmhabit.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Bus subscriptions kept until removed; removing one disposes it. */
public class RxSubscriptions {
    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable s) {
        if (s != null) {
            subscriptions.add(s);
        }
    }

    public static void remove(Disposable s) {
        if (s != null) {
            // CompositeDisposable.remove disposes the subscription if it was held.
            subscriptions.remove(s);
        }
    }
}
