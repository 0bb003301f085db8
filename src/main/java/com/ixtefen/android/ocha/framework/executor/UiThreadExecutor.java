package com.ixtefen.android.ocha.framework.executor;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;

/**
 * Runs work on the main (UI) thread, after what is already queued there.
 */
public class UiThreadExecutor implements ThreadExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public UiThreadExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
