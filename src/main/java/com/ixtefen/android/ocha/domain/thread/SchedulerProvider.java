package com.ixtefen.android.ocha.domain.thread;

import rx.g_2;

/**
 * Supplies the Rx scheduler that callers should run their work on.
 */
public interface SchedulerProvider {
    g_2 getScheduler();
}
