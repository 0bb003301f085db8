/*
 * Supplies an RxJava Scheduler through an interface, so callers do not pick one themselves.
 */
package com.ixtefen.android.ocha.domain.thread;

import rx.Scheduler;

public interface SchedulerProvider {
    Scheduler getScheduler();
}
