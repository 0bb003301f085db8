/*
 * Runs the primary and secondary background tasks together as one job, and turns each of their
 * emissions into a logged null item.
 */
package com.ixtefen.android.ocha.domain.interactor.background;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.background.task.PrimaryBackgroundTask;
import com.ixtefen.android.ocha.domain.interactor.background.task.SecondaryBackgroundTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Func1;

public class BackgroundJob extends BaseTask<Object> {

    private PrimaryBackgroundTask firstTask;
    private SecondaryBackgroundTask secondTask;


    public BackgroundJob(JobExecutor jobExecutor, SchedulerProvider schedulerProvider,
                         PrimaryBackgroundTask firstTask, SecondaryBackgroundTask secondTask) {
        super(jobExecutor, schedulerProvider);
        this.firstTask = firstTask;
        this.secondTask = secondTask;
    }

    @Override
    protected Observable<Object> createObservable() {
        // mergeDelayError subscribes to both tasks at once. It holds back an error from either
        // task until the other has finished, so one failing task does not cut the other short. The
        // held error still ends the stream afterwards.
        return Observable.mergeDelayError(firstTask.createObservable(), secondTask.createObservable())
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object object) {
                        AppLog.logDebug("BackGroundJob success did some task...");
                        // Every result is replaced by null after logging, so subscribers only
                        // learn that some task emitted, not what it produced.
                        return null;
                    }
                });
    }
}
