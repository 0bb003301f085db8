/*
 * Sends one payment request for an order through PaymentDataStore.payOrder and emits the store's
 * pair of payment status response and order. The order id, payment request and payment id are
 * plain setter fields, read only when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.Pair;
import rx.Observable;

public final class GetPaymentInteractor extends
        BaseTask<Pair<BsCPaymentStatusResponseModel, Order>> {

    private final PaymentDataStore paymentDataStore;
    /**
     * Order id sent to payOrder; zero until setOrderId is called.
     */
    private long orderId;
    public GetPaymentInteractor(PaymentDataStore paymentDataStore,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {

        super(batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        // The payment id starts as an empty string rather than null, and is passed to payOrder as
        // is when no id is set.
        this.paymentId = "";
    }

    /**
     * When this is left null, createObservable returns null instead of an Observable, and no call
     * reaches the store.
     */
    private OrderPaymentMethod paymentRequest;
    private String paymentId;

    public final long getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final void setPaymentRequest(OrderPaymentMethod paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    /**
     * Reads the order id, request and payment id at subscription build time, so setters must be called
     * before the task runs.
     */
    @Override
    protected Observable<Pair<BsCPaymentStatusResponseModel, Order>> createObservable() {
        OrderPaymentMethod request = this.paymentRequest;
        Observable<Pair<BsCPaymentStatusResponseModel, Order>> result;
        if (request == null) {
            result = null;
        } else {
            result = this.paymentDataStore.payOrder(this.getOrderId(), request, this.getPaymentId());
        }
        return result;
    }
}
