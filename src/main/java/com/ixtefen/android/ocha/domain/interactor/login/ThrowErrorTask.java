/*
 * Posts an ErrorEvent with the configured error code to the event bus, then fails the stream with
 * the configured throwable. fromCallable does this work once per subscription, so each subscriber
 * triggers its own post. The error code and throwable are read when a subscriber arrives, not when
 * the observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class ThrowErrorTask extends CommunicationTask<Object> {
    public Throwable throwable;
    private int errorCode;

    public ThrowErrorTask(EventBus eventBus, JobExecutor batchExecutor,
                          SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public final Throwable getThrowable() {
        return throwable;
    }

    @Override
    public Observable<Object> createObservable() {
        ThrowErrorTask task = this;
        // The callable never returns normally; the throwable it throws reaches subscribers through
        // onError.
        return Observable.fromCallable(() -> postErrorAndThrow(task));
    }

    private static Object postErrorAndThrow(ThrowErrorTask task) {
        task.getCommunication().post(new ErrorEvent(task.errorCode, ""));
        throw sneakyThrow(task.getThrowable());
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
