package com.ixtefen.android.ocha.framework.service.host.scheduler;

import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.g_2;

/**
 * Supplies one scheduler to code that depends on SchedulerProvider.
 */
public class SchedulerModule implements SchedulerProvider {

    SchedulerModule() {}

    @Override
    public g_2 getScheduler() {
        return rx.e.a_2.a();
    }
}
