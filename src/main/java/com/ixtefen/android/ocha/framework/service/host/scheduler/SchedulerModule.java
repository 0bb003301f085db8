/*
 * Supplies RxJava's immediate scheduler, so work scheduled through this provider runs at once on
 * the calling thread. The package-private constructor keeps creation inside this package, where
 * the factory calls it.
 */
package com.ixtefen.android.ocha.framework.service.host.scheduler;

import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Scheduler;

public class SchedulerModule implements SchedulerProvider {

    SchedulerModule() {}

    @Override
    public Scheduler getScheduler() {
        return rx.schedulers.Schedulers.immediate();
    }
}
