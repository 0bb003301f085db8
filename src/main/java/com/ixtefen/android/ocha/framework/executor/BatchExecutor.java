package com.ixtefen.android.ocha.framework.executor;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the use cases' background work on a small pool of threads; tasks wait in an unbounded
 * queue when every thread is busy.
 */
public class BatchExecutor implements JobExecutor {

    private static final int POOL_SIZE = 3;
    private static final long KEEP_ALIVE_SECONDS = 10L;

    private final ThreadPoolExecutor pool;

    public BatchExecutor() {
        pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "batch_executor_" + counter.getAndIncrement());
            }
        });
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
