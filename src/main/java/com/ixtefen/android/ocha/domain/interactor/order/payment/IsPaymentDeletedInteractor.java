/*
 * Reports whether the payment store marks the payment with the set client id as deleted.
 * fromCallable defers the lookup until subscription, so the id must be set before subscribing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class IsPaymentDeletedInteractor extends BaseTask<Boolean> {

    private final PaymentDataStore paymentDataStore;

    private String paymentCid;

    public final void setPaymentCid(String paymentCid) {
        this.paymentCid = paymentCid;
    }

    public IsPaymentDeletedInteractor(PaymentDataStore paymentDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        this.paymentDataStore = paymentDataStore;
        // Starts as an empty string, so a lookup runs even if setPaymentCid was never called.
        paymentCid = "";
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // The store's synchronous boolean call runs on whatever scheduler BaseTask subscribes on.
        // Any exception it throws reaches the subscriber as onError.
        return Observable.fromCallable(() -> paymentDataStore.isPaymentDeleted(paymentCid));
    }
}
