/*
 * Saves a tax invoice's detail through the order store's saveOrderDetail and emits whatever that
 * call returns.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class OrderDetailTask extends BaseTask<TaxInvoice> {
    private final OrderDataStore orderStore;
    private TaxInvoice order;

    protected OrderDetailTask(OrderDataStore orderStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderStore = orderStore;
    }

    /**
     * Must be called before subscribing, since createObservable passes this field to the store as
     * it stands, including null.
     */
    public void setOrder(TaxInvoice order) {
        this.order = order;
    }

    @Override
    protected Observable<TaxInvoice> createObservable() {
        return orderStore.saveOrderDetail(order);
    }
}
