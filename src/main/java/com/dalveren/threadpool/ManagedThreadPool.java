/*
 * Builds thread pools sized by pool type and processor count, each paired with a PoolTaskQueue and
 * a NamedThreadFactory. With a grow-first queue, a refused offer makes the executor add a thread,
 * and the rejection handler queues the task anyway if no thread could be added.
 */
package com.dalveren.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ManagedThreadPool extends ThreadPoolExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private ManagedThreadPool(int nThreads, int maxSize, long keepAliveTime, TimeUnit unit, PoolTaskQueue queue, ThreadFactory factory) {
        // Rejects with AbortPolicy's RejectedExecutionException only when the pool is shut down or
        // the forced offer also fails.
        super(nThreads, maxSize, keepAliveTime, unit, queue, factory, (task, pool) -> {
            // The queue refused the task while the pool could grow, and another submission took
            // the last thread before this one could start it: the task waits in the queue.
            if (pool.isShutdown() || !queue.force(task)) {
                new AbortPolicy().rejectedExecution(task, pool);
            }
        });
        // Set after super, since this cannot be referenced earlier; until then the queue has no
        // pool and acts as a plain queue.
        queue.setPool(this);
    }

    static ManagedThreadPool create(ThreadPoolType type, int corePoolSize, int priority) {
        switch (type) {
            case CPU:
                // With 4 processors: 5 core threads, at most 9, idle extras dropped after 30
                // seconds.
                return new ManagedThreadPool(CPU_COUNT + 1, CPU_COUNT * 2 + 1, 30,
                        TimeUnit.SECONDS, new PoolTaskQueue(true), new NamedThreadFactory(priority, type));

            case IO:
                return new ManagedThreadPool(CPU_COUNT * 2 + 1, CPU_COUNT * 2 + 1, 30,
                        TimeUnit.SECONDS, new PoolTaskQueue(), new NamedThreadFactory(priority, type));

            case Single:
                return new ManagedThreadPool(1, 1, 0,
                        TimeUnit.MILLISECONDS, new PoolTaskQueue(), new NamedThreadFactory(priority, type));

            case Cache:
                // No core threads and up to 128 threads, each idle one ending after 60 seconds.
                return new ManagedThreadPool(0, 128, 60,
                        TimeUnit.SECONDS, new PoolTaskQueue(true), new NamedThreadFactory(priority, type));

            case Fixed:
            default:
                return new ManagedThreadPool(corePoolSize, corePoolSize, 0,
                        TimeUnit.MILLISECONDS, new PoolTaskQueue(true), new NamedThreadFactory(priority, type));
        }
    }
}
