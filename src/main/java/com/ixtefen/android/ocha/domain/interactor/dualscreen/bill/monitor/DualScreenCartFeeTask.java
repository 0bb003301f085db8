/*
 * Cart task for the dual screen that passes all of its dependencies to BaseCartTask and reuses
 * that class's observable unchanged. The constructor forwards the event bus, staging cart, fee
 * calculator, executor and scheduler to super and only then checks them for null. createObservable
 * adds nothing but a non-null assertion on the result from super.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.BaseCartTask;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class DualScreenCartFeeTask extends BaseCartTask {

    public DualScreenCartFeeTask(EventBus eventBus,
                                 StagingCart stagingCart,
                                 CalculateCartFeeTask calculateCartFeeTask, JobExecutor batchExecutor,
                                 SchedulerProvider postExecutionThread) {
        super(eventBus, stagingCart, calculateCartFeeTask, batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        Intrinsics.checkNotNullParameter(calculateCartFeeTask, "calculateCartFeeTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        Observable<StagingCart> observable = super.createObservable();
        // If the superclass returns null, this throws before returning, so callers of this
        // override never get a null observable.
        Intrinsics.checkNotNullExpressionValue(observable, "super.buildUseCaseObservable()");
        return observable;
    }
}
