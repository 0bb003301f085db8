/*
 * Task that logs a stored touch type and posts it on the event bus as a DualScreenTouchEvent.
 * Callers set the type with setTouchType before the task builds its observable. The work happens
 * in doOnNext, so nothing is logged or posted until the observable is subscribed. The executor and
 * scheduler are handed to BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenTouchEvent;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;

public final class DualScreenTouchEventUpdateTask extends BaseTask<Integer> {
    public static final Companion companion = new Companion(null);
    private final EventBus eventBus;
    /**
     * Stays 0 until setTouchType is called, so a task with no type set posts a touch type of 0.
     */
    private int touchType;

    public DualScreenTouchEventUpdateTask(EventBus _eventBus,
        JobExecutor batchExecutor,
        SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.eventBus = _eventBus;
    }

    public final void setTouchType(final int touchType) {
        this.touchType = touchType;
    }


    @Override
    protected Observable<Integer> createObservable() {
        // touchType is read when the observable is built, and the log and the posted event use
        // that emitted value, so a later setTouchType call does not change what is posted.
        return Observable.just(this.touchType)
            .doOnNext(integer -> {
                AppLog
                    .logInfo("DualScreenTouchEventUpdateTask, post dualScreenTouchEventUpdateTask, " + integer);
                eventBus.post(new DualScreenTouchEvent(integer));
            });
    }

    /**
     * Holds no state; the static companion instance is built through the marker constructor with
     * null.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
