/*
 * Task that posts the bill data last given to setChargeInfo as a ChargeInfoUpdateEvent. It works
 * like OrderMemberUpdateTask: the setter must run before createObservable, because the field's
 * value is captured when the observable is built. Each subscription then emits that value and logs
 * and posts an event only when it is not null. A null value still reaches the subscriber, but no
 * event is posted for it.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.event.ChargeInfoUpdateEvent;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class ChargeInfoUpdateTask extends BaseTask<DualScreenBillData> {
    private final EventBus eventBus;
    /**
     * Starts as null and is replaced on each call to setChargeInfo.
     */
    private DualScreenBillData chargeInfo;

    public ChargeInfoUpdateTask(EventBus _eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(_eventBus, "_eventBus");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        eventBus = _eventBus;
    }

    public final void setChargeInfo(DualScreenBillData dualScreenChargeInfoData) {
        this.chargeInfo = dualScreenChargeInfoData;
    }

    @Override
    protected Observable<DualScreenBillData> createObservable() {
        // Captured at build time, so a later setChargeInfo call needs a fresh observable to be
        // seen.
        Observable<DualScreenBillData> observable = Observable.just(this.chargeInfo)
                .doOnNext(data -> {
                    // This guard is needed because ChargeInfoUpdateEvent throws on a null payload.
                    if (data != null) {
                        AppLog.logInfo("ChargeInfoUpdateTask", "post charge info update event");
                        eventBus.post(new ChargeInfoUpdateEvent(data));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(observable, "just(dualScreenChargeInf\u2026)\n            }\n        }");
        return observable;
    }
}
