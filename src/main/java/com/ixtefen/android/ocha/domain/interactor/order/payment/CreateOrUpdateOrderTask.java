/*
 * Saves one order through the order store's updateOrder and emits the first result it returns. Set
 * the order with setOrder before subscribing, since createObservable reads the field at that
 * point.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Action1;

public class CreateOrUpdateOrderTask extends BaseTask<Order> {
    private OrderDataStore orderStore;
    private Order order;


    public CreateOrUpdateOrderTask(final OrderDataStore orderStore,
                                   JobExecutor batchExecutor,
                                   SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderStore = orderStore;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public Observable<Order> createObservable() {
        // take(1) completes after the first order the store emits, so later emissions from
        // updateOrder are not delivered and the debug log runs once.
        return orderStore.updateOrder(order).take(1).doOnNext(new Action1<Order>() {
            @Override
            public void call(Order order) {
                AppLog.logDebug("[charge flow] createOrUpdateOrderDB returned.");
            }
        });
    }
}
