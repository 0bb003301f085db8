/*
 * Base for dual-screen tasks that adds a required EventBus to the executor and scheduler already
 * handled by BaseTask. Subclasses reach the bus through getEventBus(), and onEmit is a hook that
 * only rejects a null emitter unless a subclass overrides it.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.base;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.Emitter;

public abstract class DualScreenTask<T> extends BaseTask<T> {

    private final EventBus eventBus;

    public DualScreenTask(EventBus eventBus, JobExecutor executor, SchedulerProvider postExecutionThread) {
        super(executor, postExecutionThread);
        // The checks run after super() because a constructor must call super first, so BaseTask
        // has already received the executor and scheduler when they are checked.
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.eventBus = eventBus;
    }

    public final EventBus getEventBus() {
        return eventBus;
    }

    /**
     * The value t may be null and is not checked here.
     */
    public void onEmit(Emitter<T> emitter, T t) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
    }
}
