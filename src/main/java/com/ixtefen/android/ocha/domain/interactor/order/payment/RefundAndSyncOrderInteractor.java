/*
 * Asks PaymentDataStore.getPaymentOrder for a refund's order. Depending on the refundable flag, it
 * either emits that order as is, or first copies local payment details onto it and saves it with
 * OrderDataStore.updateOrder. Call setOriginalOrder and setRefund before the task runs. The
 * original order is captured when the observable is built, while isRefundable is read only when
 * the server order arrives.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Refunds the order through the payment data store and, when refundable, merges the local
 * payment details into the returned order and updates it in the order data store.
 */

public final class RefundAndSyncOrderInteractor extends BaseTask<Order> {

    private final PaymentDataStore paymentDataStore;
    private final OrderDataStore orderDataStore;
    /**
     * The local order whose payment taxes, tax invoice and method references are copied onto the
     * server result; may be null, in which case nothing is merged.
     */
    private Order originalOrder;
    private OrderRefund refund;
    /**
     * Defaults to true, so the update step runs unless setRefundable(false) is called.
     */
    private boolean refundable;

    public RefundAndSyncOrderInteractor(PaymentDataStore paymentDataStore,
            OrderDataStore orderDataStore, JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {

        super(batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        this.orderDataStore = orderDataStore;
        this.refundable = true;
    }

    public final void setOriginalOrder(Order originalOrder) {
        this.originalOrder = originalOrder;
    }

    public final void setRefund(OrderRefund refund) {
        this.refund = refund;
    }

    public final boolean isRefundable() {
        return this.refundable;
    }

    public final void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    /**
     * Fails when the server returns no order; otherwise returns the server order, merged with the
     * original order's payment details and updated locally when refundable.
     */
    @Override
    protected Observable<Order> createObservable() {
        // Captured in a final local so the inner function uses the order present when the
        // observable was built, even if setOriginalOrder is called again afterwards.
        final Order original = this.originalOrder;
        Observable<Order> result = this.paymentDataStore.getPaymentOrder(this.refund).concatMap(
                new Func1<Order, Observable<Order>>() {
                    @Override
                    public Observable<Order> call(Order serverOrder) {
                        Observable<Order> next;
                        if (serverOrder == null) {
                            // A null server order ends the stream with a RuntimeException rather
                            // than emitting null.
                            next = Observable.error(new RuntimeException());
                        } else if (isRefundable()) {
                            // The merged server order is what updateOrder receives, and whatever
                            // updateOrder emits becomes the task's result.
                            next = orderDataStore.updateOrder(mergePayments(serverOrder, original));
                        } else {
                            next = Observable.just(serverOrder);
                        }

                        return next;
                    }
                });
        return result;
    }

    /**
     * Copies taxes, tax invoice and method references of the original order's payments onto the
     * server order's payments with the same client id.
     */
    public final Order mergePayments(Order serverOrder, Order originalOrder) {
        // Original payments are keyed by clientId; if two share a client id, the later one in the
        // list wins.
        HashMap payments = new HashMap();
        if (originalOrder != null) {
            OrderContent content = originalOrder.content;
            if (content != null) {
                List<OrderPayment> originalPayments = content.payments;
                if (originalPayments != null) {

                    for (OrderPayment payment : originalPayments) {
                        payments.put(payment.clientId, payment);
                    }
                }
            }
        }

        if (originalOrder != null) {
            // Server payments are read without null checks, so whenever an original order is
            // given, the server order must have content and a payment list.
            List<OrderPayment> serverPayments = serverOrder.content.payments;

            for (OrderPayment it : serverPayments) {
                // Example: with original payments A and B and server payments A and C, only server
                // A receives the taxes, tax invoice and method references of original A, and C is
                // left as it was.
                OrderPayment local = (OrderPayment) payments.get(it.clientId);
                if (local != null) {
                    it.taxes = local.taxes;
                    it.taxInvoice = local.taxInvoice;
                    it.syncMethodRefs(local);
                }
            }
        }

        // The same server order object is returned, with its matching payments changed in place.
        return serverOrder;
    }
}
