package com.ixtefen.android.ocha.domain.interactor.background.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * The first of the two tasks a BackgroundJob runs together: its stream is merged with the other's by
 * the job, so it is open to the job's package.
 */
public abstract class PrimaryBackgroundTask extends BaseTask<Object> {

    protected PrimaryBackgroundTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
    }

    @Override
    public abstract Observable<Object> createObservable();
}
