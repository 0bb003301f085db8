/*
 * Requests payment QR code data for a given client id and amount through the payment data store.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;

import rx.Observable;

public final class OrderPaymentTask extends BaseTask<QRCodeData> {
    private final PaymentDataStore paymentDataStore;
    private String clientId;
    private BigDecimal amount;

    public OrderPaymentTask(PaymentDataStore paymentDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        // These defaults keep both fields non-null when a setter is skipped, and the values are
        // then sent to createPayment as they are.
        this.clientId = "";
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.amount = bigDecimal;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    protected Observable<QRCodeData> createObservable() {
        // Both values are read when the observable is built, so the setters must be called before
        // subscribing.
        return this.paymentDataStore.createPayment(this.clientId, this.amount);
    }
}
