package com.ixtefen.android.ocha.framework.executor;

import com.ixtefen.android.ocha.domain.thread.UiExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocking I/O (disk, network) on threads of its own, created as needed and reused.
 */
public class IoExecutor implements UiExecutor {

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public IoExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
