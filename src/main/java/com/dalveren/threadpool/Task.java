/*
 * Wraps a Worker so it runs on a pool thread and reports back on the Android main thread, with an
 * atomic state deciding whether a run may start and whether its outcome is delivered. A one-shot
 * task moves 0 to 1 on start and 1 to 5 on success, so a second run or a late result only calls
 * finish. A periodic (serial) task stays at 1 and keeps running until finish removes it from
 * TaskManager's queue and cancels its future.
 */
package com.dalveren.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalveren.threadpool.TaskCallbacks.CancelListener;
import com.dalveren.threadpool.TaskCallbacks.ErrorListener;
import com.dalveren.threadpool.TaskCallbacks.FinishListener;
import com.dalveren.threadpool.TaskCallbacks.ResultListener;
import com.dalveren.threadpool.TaskCallbacks.Worker;

import java.util.Queue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

class Task<T> implements Runnable {
    private static final String TAG = Task.class.getSimpleName();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private Thread runningThread;

    private Worker<T> worker;

    private ResultListener<T> resultListener;
    private ErrorListener errorListener;
    private FinishListener finishListener;
    private CancelListener cancelListener;
    private ScheduledFuture future;

    /**
     * 0 not started, 1 running, 5 result delivered, 4 failed, 3 cancelled; changes go through
     * compareAndSet so only one run wins each transition.
     */
    private AtomicInteger state = new AtomicInteger(0);
    private boolean serial = false;

    Task<T> setWorker(Worker<T> worker) {
        this.worker = worker;
        return this;
    }

    public Task<T> setResultListener(ResultListener<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public Task<T> setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public Task<T> setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public Task<T> setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public void run() {
        try {
            this.runningThread = Thread.currentThread();
            // A serial task passes on every later tick while still at 1; a one-shot task passes
            // only on its first run.
            boolean letItGo = state.compareAndSet(0, 1) || (serial && state.get() == 1);
            if (!letItGo) {
                finish();
                return;
            }
            // Without a worker the run returns without calling finish, so the task stays in
            // TaskManager's queue.
            if (worker == null) {
                return;
            }
            T result = worker.onDoTask();
            // success，set state and deliver result
            if (serial) {
                if (state.get() != 1) {
                    finish();
                    return;
                }
            } else {
                // Only the run that moves 1 to 5 delivers; if the state changed meanwhile, the
                // result is dropped and the task finishes.
                if (!state.compareAndSet(1, 5)) {
                    finish();
                    return;
                }
            }

            runOnMainThread(() -> deliverResult(result));
        } catch (InterruptedException e) {
            state.compareAndSet(2, 3);
            // error, set state cancel
            runOnMainThread(this::deliverCancel);
        } catch (Throwable e) {
            state.compareAndSet(1, 4);
            // error, set state error
            runOnMainThread(() -> deliverError(e));
        }
    }

    @SuppressWarnings("unchecked")
    private void deliverResult(Object result) {
        if (resultListener != null) {
            resultListener.onResult((T) result);
        }
        // A serial task is not finished after each result, so later periodic runs still find it in
        // the queue.
        if (!serial) {
            finish();
        }
    }

    private void deliverCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        finish();
    }

    private void deliverError(Throwable throwable) {
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
        finish();
    }

    /**
     * Runs inline when already on the main looper, otherwise posts to the main handler, so the
     * deliver methods run on the main thread.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            MAIN_HANDLER.post(runnable);
    }

    /**
     * Removing the task from the shared queue stops runDelayed and runPeriodic from executing it
     * again, and cancelling the future ends periodic scheduling; errors here are only logged. The
     * finish listener runs on whichever thread calls finish.
     */
    protected void finish() {
        try {
            Queue<Task> taskQueue = TaskManager.getInstance().getTaskQueue();
            if (taskQueue != null) {
                taskQueue.remove(this);
            }
            if (future != null) {
                future.cancel(true);
            }
            future = null;
            if (finishListener != null) {
                finishListener.onFinish();
            }
        } catch (Throwable e) {
            Log.e(TAG, "finishing task encounters error : " + e.toString());
        }
    }

    void setSerial(boolean serial) {
        this.serial = serial;
    }


}
