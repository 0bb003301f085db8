/*
 * Task that posts an OrderMemberEvent with the member data last passed to setOrderMemberData. The
 * caller must set the data before the observable is built, because createObservable reads the
 * field once at that point. Each subscription emits that value and, in doOnNext, posts the event
 * if the value is not null. The data then passes on to the subscriber.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.OrderMemberEvent;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class OrderMemberUpdateTask extends BaseTask<OrderMemberData> {
    private final EventBus eventBus;
    /**
     * Mutable and starts as null. A value set after createObservable has run does not reach an
     * observable that is already built.
     */
    private OrderMemberData orderMemberData;

    public OrderMemberUpdateTask(EventBus _eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(_eventBus, "_eventBus");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.eventBus = _eventBus;
    }

    public final void setOrderMemberData(OrderMemberData orderMemberData) {
        this.orderMemberData = orderMemberData;
    }

    @Override
    protected Observable<OrderMemberData> createObservable() {
        // just captures the field's current value, so setting A, building, then setting B still
        // emits A. RxJava 1 allows just(null), which emits null.
        Observable<OrderMemberData> observable = Observable.just(orderMemberData).doOnNext(it -> {
            // A null value is still passed downstream, but no event is posted for it.
            if (it != null) {
                eventBus.post(new OrderMemberEvent(it));
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "just(orderMemberData).do\u2026)\n            }\n        }");
        return observable;
    }
}
