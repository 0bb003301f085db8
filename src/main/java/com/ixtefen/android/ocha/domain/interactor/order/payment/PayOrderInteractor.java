/*
 * Pays an order through the payment store with a chosen payment type. The stream emits the online
 * check response paired with the resulting order. The order id, payment client id and type are set
 * on this object and read only when createObservable runs, so they must be set before the task is
 * executed.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.Pair;

import rx.Observable;

public final class PayOrderInteractor extends BaseTask<Pair<OnlinePaymentCheckResponse, Order>> {

    private final PaymentDataStore paymentDataStore;

    private String paymentCid;
    /**
     * Left at zero unless setOrderId is called; zero is passed to the store as-is.
     */
    private long orderId;
    private OrderPaymentType paymentType;

    public final void setPaymentCid(String paymentCid) {
        this.paymentCid = paymentCid;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setPaymentType(OrderPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public PayOrderInteractor(PaymentDataStore paymentDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread){
        super(batchExecutor, postExecutionThread);

        this.paymentDataStore = paymentDataStore;
        paymentCid = "";
        // PAY_NA is the default type, and an empty string the default client id, when no setter
        // was called. paymentType must never be set to null, because createObservable reads its
        // id.
        paymentType = OrderPaymentType.PAY_NA;
    }

    @Override
    protected Observable<Pair<OnlinePaymentCheckResponse, Order>> createObservable() {
        // Only the enum's numeric id crosses into the store; everything else about the payment is
        // decided by payOrderWithType.
        return paymentDataStore.payOrderWithType(orderId, paymentCid, paymentType.id);
    }
}
