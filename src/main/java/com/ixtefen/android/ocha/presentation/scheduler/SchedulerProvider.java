package com.ixtefen.android.ocha.presentation.scheduler;

import rx.Scheduler;

/**
 * Supplies the scheduler on which use-case results are delivered, taken from the AndroidSchedulers
 * factory.
 */
public class SchedulerProvider implements com.ixtefen.android.ocha.domain.thread.SchedulerProvider {
    @Override
    public Scheduler getScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
