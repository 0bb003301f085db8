/*
 * Process-wide handler given to every thread NamedThreadFactory creates: it forwards an uncaught
 * throwable to an optional listener and then logs it.
 */
package com.dalveren.threadpool;

import android.util.Log;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = UncaughtHandler.class.getSimpleName();

    private ExceptionListener listener;

    /**
     * Applies thread-safe lazy initialization.
     */
    private static final class SingletonHolder {
        private static final UncaughtHandler INSTANCE = new UncaughtHandler();
    }

    public static UncaughtHandler getInstance() {
        return UncaughtHandler.SingletonHolder.INSTANCE;
    }

    /**
     * Replaces any earlier listener; one listener serves all threads.
     */
    public void setListener(ExceptionListener listener) {
        this.listener = listener;
    }

    private UncaughtHandler() {
    }

    public interface ExceptionListener {
        void onUncaught(Thread t, Throwable e);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The listener runs before logging; with none set the throwable is only logged.
        if (listener != null) {
            listener.onUncaught(t, e);
        }
        Log.e(TAG, "uncaughtException" + e.toString());
    }
}
