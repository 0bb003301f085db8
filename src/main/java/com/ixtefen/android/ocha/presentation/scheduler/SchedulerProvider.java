package com.ixtefen.android.ocha.presentation.scheduler;

import rx.Scheduler;

/**
 * Supplies the scheduler on which use-case results are delivered, taken from the rx.a.b.a_2
 * factory.
 */
public class SchedulerProvider implements com.ixtefen.android.ocha.domain.thread.SchedulerProvider {
    @Override
    public Scheduler getScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
