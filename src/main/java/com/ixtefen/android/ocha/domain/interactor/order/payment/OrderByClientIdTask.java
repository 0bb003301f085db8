/*
 * Loads a single order by its client id from the order store, with the id supplied at the moment
 * of subscribing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;

public class OrderByClientIdTask extends BaseTask<Order> {
    private OrderDataStore orderStore;
    private String clientId;

    protected OrderByClientIdTask(OrderDataStore orderStore, JobExecutor batchExecutor,
                                  SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderStore = orderStore;
    }

    @Override
    protected Observable<Order> createObservable() {
        return orderStore.getById(clientId);
    }

    /**
     * The id is stored before subscribing because createObservable reads the field when the base
     * task subscribes; subscribing through subscribe directly would use whatever id an earlier
     * call left, or null.
     */
    public void subscribeByClientId(String clientId, Subscriber subscriber) {
        this.clientId = clientId;
        super.subscribe(subscriber);
    }
}
