/*
 * Reports whether the payment store already holds a payment for the set client id. The blocking
 * check is deferred with fromCallable until subscription, so the id must be set before
 * subscribing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class IsPaymentExistInteractor extends BaseTask<Boolean> {

    private final PaymentDataStore paymentDataStore;

    private String paymentCid;

    public final void setPaymentCid(String paymentCid) {
        this.paymentCid = paymentCid;
    }

    public IsPaymentExistInteractor(PaymentDataStore paymentDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        this.paymentDataStore = paymentDataStore;
        // Defaults to an empty string rather than null, so an unset id is still passed to the
        // store as-is.
        paymentCid = "";
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // An exception thrown by isPaymentExist is delivered as onError instead of escaping to the
        // caller.
        return Observable.fromCallable(() -> paymentDataStore.isPaymentExist(paymentCid));
    }
}
