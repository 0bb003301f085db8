/*
 * Groups the callback interfaces a task uses: the worker computes a value, and the listeners
 * receive the result, error, cancellation or finish.
 */
package com.dalveren.threadpool;

public class TaskCallbacks<T> {
    public interface Worker<T> {
        T onDoTask() throws Throwable;
    }

    public interface ResultListener<T> {
        void onResult(T result);
    }

    public interface ErrorListener {

        void onError(Throwable throwable);
    }

    public interface FinishListener {

        void onFinish();
    }

    public interface CancelListener {
        void onCancel();
    }
}
