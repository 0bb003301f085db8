/*
 * Collects a task's type, worker, timing and listeners through chained setters, then hands them to
 * TaskManager in one execute call.
 */
package com.dalveren.threadpool;

import com.dalveren.threadpool.TaskCallbacks.CancelListener;
import com.dalveren.threadpool.TaskCallbacks.ErrorListener;
import com.dalveren.threadpool.TaskCallbacks.FinishListener;
import com.dalveren.threadpool.TaskCallbacks.ResultListener;
import com.dalveren.threadpool.TaskCallbacks.Worker;

import java.util.concurrent.TimeUnit;

public class TaskBuilder<T> {
    private ThreadPoolType type;

    private Worker<T> worker;
    private ResultListener<T> resultListener;
    private ErrorListener errorListener;
    private FinishListener finishListener;
    private CancelListener cancelListener;
    private long delayMillis = 0;
    private long periodMillis = 0;
    private int coreSize;
    /**
     * No setter changes this, so every built task passes 5 as maxSize.
     */
    private int maxSize = 5;
    private TimeUnit timeUnit;

    public TaskBuilder<T> setType(ThreadPoolType type) {
        this.type = type;
        return this;
    }

    public TaskBuilder<T> setWorker(Worker<T> worker) {
        this.worker = worker;
        return this;
    }

    public TaskBuilder<T> setCoreSize(int coreSize) {
        this.coreSize = coreSize;
        return this;
    }

    public TaskBuilder<T> setDelay(long delay) {
        this.delayMillis = delay;
        return this;
    }

    public TaskBuilder<T> setPeriod(long period) {
        this.periodMillis = period;
        return this;
    }

    public TaskBuilder<T> setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public TaskBuilder<T> setResultListener(ResultListener<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public TaskBuilder<T> setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public TaskBuilder<T> setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public TaskBuilder<T> setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Returns without running anything, and without any signal, when the type or worker is
     * missing.
     */
    public void execute() {
        if (this.type == null || this.worker == null) {
            return;
        }

        // A Fixed pool needs a positive size, e.g. setCoreSize(0) drops the task.
        if (this.coreSize <= 0 && this.type == ThreadPoolType.Fixed) {
            return;
        }

        // A delay or period needs a unit, e.g. setDelay(500) without setTimeUnit drops the task;
        // with both left at 0 the task runs at once and the unit may stay null.
        if (this.timeUnit == null && (this.delayMillis != 0 || this.periodMillis != 0)) {
            return;
        }
        // A nonzero period makes the task periodic; a delay alone makes it run once later.
        TaskManager.getInstance().execute(this.type, this.worker, this.coreSize, this.maxSize,
                this.delayMillis, this.periodMillis, this.timeUnit, this.cancelListener, this.resultListener, this.finishListener, this.errorListener);
    }
}
