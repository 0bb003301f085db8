package com.dalveren.threadpool;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unbounded; with createThreadFirst and a pool attached, offers are refused until the pool reaches
 * its maximum size.
 */
public class PoolTaskQueue extends LinkedBlockingQueue<Runnable> {

    private boolean createThreadFirst;
    private ManagedThreadPool mPool;

    PoolTaskQueue() {
        super();
    }

    void setPool(ManagedThreadPool mPool) {
        this.mPool = mPool;
    }

    PoolTaskQueue(boolean createThreadFirst) {
        super();
        this.createThreadFirst = createThreadFirst;
    }

    // Refusing the task while the pool can still grow makes the executor start a new thread instead of queuing.
    public boolean offerTask(Runnable runnable) {
        if (createThreadFirst && mPool != null && mPool.getPoolSize() < mPool.getMaximumPoolSize()) {
            return false;
        } else {
            return super.offer(runnable);
        }
    }

    /**
     * ThreadPoolExecutor queues through offer, so this override is what applies the rule above.
     */
    @Override
    public boolean offer(Runnable runnable) {
        return offerTask(runnable);
    }

    /**
     * Queues past the grow-first rule, for a task the pool refused because other submissions
     * took its last threads meanwhile.
     */
    boolean force(Runnable runnable) {
        return super.offer(runnable);
    }
}
