/*
 * A Runnable whose run calls safeRun and logs and swallows any Throwable. The static safeRun
 * adapts a plain Runnable so it gets the same guard.
 */
package com.dalveren.shopeetracker.interfaces;

import android.util.Log;

@FunctionalInterface
public interface SafeRunnable extends Runnable {
    @Override
    default void run() {
        try {
            safeRun();
        } catch (Throwable throwable) {
            Log.e("Unexpected throwable", throwable.toString());
        }
    }

    void safeRun();

    static SafeRunnable safeRun(final Runnable runnable) {
        return () -> runnable.run();
    }
}
