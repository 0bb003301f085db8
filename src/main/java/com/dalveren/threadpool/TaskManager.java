/*
 * Runs tasks on cached per-type pools, immediately or through a single-threaded scheduler for
 * delayed and fixed-rate work. Each submitted Task is added to a shared concurrent queue, and the
 * scheduler hands a task to its pool only while it is still in that queue, so Task.finish removing
 * it stops any later run. Pools are created on demand and kept per type and per priority.
 */
package com.dalveren.threadpool;

import android.util.Log;

import com.dalveren.threadpool.TaskCallbacks.CancelListener;
import com.dalveren.threadpool.TaskCallbacks.ErrorListener;
import com.dalveren.threadpool.TaskCallbacks.FinishListener;
import com.dalveren.threadpool.TaskCallbacks.ResultListener;
import com.dalveren.threadpool.TaskCallbacks.Worker;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public static final String TAG = TaskManager.class.getSimpleName();
    /**
     * Per type, pools keyed by priority; a shut-down pool is replaced on the next request.
     */
    private final Map<ThreadPoolType, Map<Integer, ManagedThreadPool>> poolMap;
    private final ScheduledExecutorService scheduler;
    private final Queue<Task> taskQueue;

    private Executor cacheExecutor;
    private Executor ioExecutor;
    private Executor cpuExecutor;
    private Executor defaultExecutor;
    private Executor singleExecutor;
    private final Map<Integer, Executor> fixedExecutors;

    /**
     * Applies thread-safe lazy initialization.
     */
    private static final class SingletonHolder {
        private static final TaskManager INSTANCE = new TaskManager();
    }

    private TaskManager() {
        // One scheduler thread only times delayed and periodic tasks; the work itself runs on the
        // pool executors.
        scheduler = Executors.newScheduledThreadPool(1);
        poolMap = new ConcurrentHashMap<>();
        taskQueue = new ConcurrentLinkedQueue<>();
        fixedExecutors = new ConcurrentHashMap<>();
    }

    public static TaskManager getInstance() {
        return TaskManager.SingletonHolder.INSTANCE;
    }

    Queue<Task> getTaskQueue() {
        return this.taskQueue;
    }

    /**
     * Synchronized so two callers cannot create separate pools for the same type and priority. The
     * coreSize only shapes a pool when one is created: a later request with another size gets the
     * cached pool.
     */
    synchronized ManagedThreadPool getExecutor(final ThreadPoolType type, final int coreSize, final int priority) {
        ManagedThreadPool pool = null;
        Map<Integer, ManagedThreadPool> levelMap = this.poolMap.get(type);
        if (levelMap == null) {
            levelMap = new ConcurrentHashMap<>();
            pool = ManagedThreadPool.create(type, coreSize, priority);
            levelMap.put(priority, pool);
            poolMap.put(type, levelMap);
        } else {
            pool = levelMap.get(priority);
            if (pool == null || pool.isShutdown()) {
                pool = ManagedThreadPool.create(type, coreSize, priority);
            }
            levelMap.put(priority, pool);
        }

        if (pool == null) {
            pool = ManagedThreadPool.create(type, coreSize, priority);
        }

        return pool;
    }

    public <T> void execute(final ThreadPoolType type, final Worker<T> worker, final long delayMillis, final long intervalMillis, final TimeUnit timeUnit) {
        // Shortcut with no listeners, core size 0 and maxSize 5.
        execute(type, worker, 0, 5, delayMillis, intervalMillis, timeUnit, null, null, null, null);
    }

    public <T> void execute(final ThreadPoolType type, final Worker<T> worker, final int coreSize, final int maxSize, final long delayMillis, final long periodMillis,
                            final TimeUnit timeUnit, final CancelListener cancelListener, final ResultListener<T> resultListener,
                            final FinishListener finishListener, final ErrorListener errorListener) {
        final Task<T> task = new Task<>();
        task.setWorker(worker).setCancelListener(cancelListener).setErrorListener(errorListener).setFinishListener(finishListener).setResultListener(resultListener);
        Executor executor = null;
        try {

            // The explicit executor fields are tried first, then defaultExecutor, then a managed
            // pool from getExecutor.
            switch (type) {
                case Cache:
                    executor = cacheExecutor;
                    break;
                case Single:
                    executor = singleExecutor;
                    break;
                case CPU:
                    executor = cpuExecutor;
                    break;
                case IO:
                    executor = ioExecutor;
                    break;
                case Fixed:
                    executor = fixedExecutors.get(coreSize);
                    break;
                default:
                    break;
            }
            if (executor == null) {
                executor = defaultExecutor;
            }
            if (executor == null) {
                executor = getExecutor(type, coreSize, maxSize);
            }

            // A task in the queue counts as live: runDelayed and runPeriodic check membership
            // before each run.
            if (taskQueue.contains(task)) {
                Log.e(TAG, "the task already being executed");
            } else {
                taskQueue.add(task);
            }
        } catch (Throwable e) {
        }

        // Repeats the pool lookup in case the selection above threw before an executor was found.
        if (executor == null) {
            executor = getExecutor(type, coreSize, maxSize);
        }
        // Example: delay 0 and period 0 runs now; delay 200 and period 0 runs once after 200
        // units; period 1000 runs every 1000 units after the delay.
        if (periodMillis == 0 && delayMillis == 0) {
            executor.execute(task);
        } else if (periodMillis == 0) {
            task.setSerial(false);
            final Executor finalExecutor = executor;
            scheduler.schedule(() -> runDelayed(task, finalExecutor), delayMillis, timeUnit);
        } else {
            task.setSerial(true);
            final Executor finalExecutor = executor;
            // The future is kept on the task so its finish can cancel the fixed-rate schedule.
            final ScheduledFuture scheduledFuture = scheduler.scheduleAtFixedRate(() -> runPeriodic(task, finalExecutor), delayMillis, periodMillis, timeUnit);
            task.setFuture(scheduledFuture);
        }
    }

    /**
     * Skips the run if the task already finished and left the queue.
     */
    private void runDelayed(final Task task, Executor executor) {
        if (!taskQueue.contains(task)) {
            return;
        }
        executor.execute(task);
    }

    /**
     * Each tick submits the same task to the pool again until finish removes it from the queue and
     * cancels the future that drives these ticks.
     */
    private void runPeriodic(final Task task, Executor executor) {
        if (!taskQueue.contains(task)) {
            return;
        }
        executor.execute(task);
    }
}
