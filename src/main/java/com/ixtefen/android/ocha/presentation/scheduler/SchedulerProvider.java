package com.ixtefen.android.ocha.presentation.scheduler;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import rx.g_2;

/**
 * Supplies the scheduler on which use-case results are delivered, taken from the rx.a.b.a_2
 * factory.
 */
public class SchedulerProvider implements PostExecutionThread {
    @Override
    public g_2 getScheduler() {
        return rx.a.b.a_2.a();
    }
}
