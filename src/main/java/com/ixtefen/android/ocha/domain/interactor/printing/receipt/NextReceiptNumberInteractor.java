/*
 * Produces a receipt number from the stored order count. The single value from countOrders becomes
 * orderCount + increment - 1. That number is passed to orderDataStore.deleteOrdersByStatus and
 * then emitted. Nothing runs until the observable is subscribed.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public final class NextReceiptNumberInteractor extends BaseTask<Integer> {
    /**
     * Fixed at 1 by the constructor, so the added increment and the subtracted 1 cancel out and
     * the number equals the count.
     */
    private final int increment;
    private final OrderDataStore orderDataStore;

    public NextReceiptNumberInteractor(OrderDataStore orderDataStore,
                                       JobExecutor batchExecutor,
                                       SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
        increment = 1;
    }

    @Override
    public Observable<Integer> createObservable() {
        Observable<Integer> observable = orderDataStore.countOrders().map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer orderCount) {
                // Example: 5 stored orders give 5 + 1 - 1 = 5.
                int curReceiptCount = orderCount.intValue() + increment - 1;
                // Despite its name, deleteOrdersByStatus stores this number as the receipt count;
                // it runs as a side effect inside the mapping, every time a subscriber triggers it.
                orderDataStore.deleteOrdersByStatus(curReceiptCount);
                return curReceiptCount;
            }
        });
        return observable;
    }
}
