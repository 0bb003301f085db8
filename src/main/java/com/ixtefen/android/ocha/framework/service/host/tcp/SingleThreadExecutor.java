/*
 * Runs submitted tasks one at a time, in submission order, on a single pool thread fed by an
 * unbounded queue.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleThreadExecutor implements Executor {

    private final BlockingQueue<Runnable> workQueue;
    private final ThreadFactory threadFactory;

    private final ThreadPoolExecutor executor;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public SingleThreadExecutor() {
        this.workQueue = new LinkedBlockingQueue<>();
        this.threadFactory = new SingleThreadFactory();
        // Core and maximum pool size are both 1, and the LinkedBlockingQueue has no capacity
        // bound, so extra tasks wait in the queue instead of being rejected or starting a second
        // thread.
        this.executor = new ThreadPoolExecutor(1, 1, 10, keepAliveUnit, workQueue, threadFactory);
    }

    @Override
    public void execute(Runnable task) {
        // A null task is refused with IllegalArgumentException before it reaches the pool.
        if (task == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        executor.execute(task);
    }

    private static class SingleThreadFactory implements ThreadFactory {

        private int threadCount = 0;

        @Override
        public Thread newThread(Runnable r) {
            // The first thread made is named host_tcp_single_thread0, a replacement thread would
            // end in 1, and so on.
            return new Thread(r, "host_tcp_single_thread" + threadCount++);
        }

    }
}
