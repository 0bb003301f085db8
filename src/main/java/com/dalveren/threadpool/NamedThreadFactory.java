/*
 * Creates pool threads named after the pool type with a running index, all with one priority and
 * the shared UncaughtHandler.
 */
package com.dalveren.threadpool;

import android.util.Log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory extends AtomicInteger implements ThreadFactory {
    public static final String TAG = NamedThreadFactory.class.getSimpleName();

    private int priority;
    private ThreadPoolType type;

    NamedThreadFactory(int pri, ThreadPoolType type) {
        this.priority = pri;
        this.type = type;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The inherited counter numbers threads per factory, e.g. IO-pool-index-0 then
        // IO-pool-index-1.
        Thread t = new Thread(runnable, type.name() + "-pool-index-" + getAndIncrement()) {
            @Override
            public void run() {
                // Any Throwable escaping the pool worker is logged here, so it ends the thread
                // without reaching the handler set below.
                try {
                    super.run();
                } catch (Throwable e) {
                    Log.e(TAG, "runnable throws throwable while running", e);
                }
            }
        };
        t.setPriority(priority);
        t.setUncaughtExceptionHandler(UncaughtHandler.getInstance());
        return t;
    }
}
