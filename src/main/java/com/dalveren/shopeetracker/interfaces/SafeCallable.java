/*
 * A Callable whose call runs safeCall and turns any Throwable, errors included, into a log entry
 * and a null result. The static safeCall routes a callable through that guard.
 */
package com.dalveren.shopeetracker.interfaces;

import android.util.Log;

import java.util.concurrent.Callable;

@FunctionalInterface
public interface SafeCallable<V> extends Callable<V> {
    @Override
    default V call() {
        try {
            return safeCall();
        } catch (Throwable throwable) {
            Log.e("Unexpected throwable", throwable.toString());
        }
        return null;
    }

    V safeCall();

    static SafeCallable safeCall(final SafeCallable callable) {
        return () -> callable.call();
    }
}
