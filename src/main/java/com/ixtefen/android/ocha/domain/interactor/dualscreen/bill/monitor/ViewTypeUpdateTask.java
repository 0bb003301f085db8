/*
 * Task that announces a view type on the event bus. The caller sets viewType and then builds the
 * observable. Each subscription emits the boxed value, logs it and posts a ViewTypeEvent wrapping
 * it. Nothing is filtered out, so every emission posts exactly one event.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.ViewTypeEvent;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class ViewTypeUpdateTask extends BaseTask<Integer> {
    private final EventBus eventBus;
    /**
     * Defaults to 0, so building without calling setViewType emits and posts 0.
     */
    private int viewType;

    public ViewTypeUpdateTask(EventBus _eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(_eventBus, "_eventBus");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.eventBus = _eventBus;
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // The int is boxed when the observable is built. For example, setViewType(3) then build
        // emits 3, and a later setViewType(5) does not change that observable.
        Observable<Integer> observable = Observable.just(Integer.valueOf(this.viewType)).doOnNext(it -> {
            AppLog.logInfo(Intrinsics.stringPlus("DualScreenViewUpdateTask, post dualScreenAdminAdUpdateEvent, viewType: ", it));
            EventBus eventBus = this.eventBus;
            // This never fails, because the value was boxed from a primitive int and cannot be
            // null.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            eventBus.post(new ViewTypeEvent(it));
        });
        Intrinsics.checkNotNullExpressionValue(observable, "just(viewType).doOnNext \u2026pdateEvent(it))\n        }");
        return observable;
    }
}
