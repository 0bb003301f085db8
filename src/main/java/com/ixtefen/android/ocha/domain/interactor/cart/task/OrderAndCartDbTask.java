/*
 * Configures a shared CreateOrderTask with cart and payment data, then builds a stream that
 * creates the order and hands it to the inherited doDBOperation. Each of the three prepare methods
 * resets the order task and also stores the staging cart on this task. Only the most recent call
 * before the stream is built takes effect. The four-argument-free subscribe overload with a ledger
 * is a one-step form for split payments. createObservable reads getStagingCart to log the cart id,
 * so a prepare method must run first.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public class OrderAndCartDbTask extends UpdateOrderBackgroundTask {

    /**
     * One order task is reused for every order; each prepare method overwrites what the previous
     * one set.
     */
    private final CreateOrderTask createOrderUsecase;

    public OrderAndCartDbTask(CreateOrderTask createOrderTask, CartListTask cartListTask, EventBus eventBus, ClearCartTask clearCartTask, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(cartListTask, eventBus, clearCartTask, jobExecutor, schedulerProvider);
        // A null argument is rejected with an exception here, after the parent constructor has
        // already received it.
        Intrinsics.checkNotNullParameter(createOrderTask, "mCreateOrderUsecase");
        Intrinsics.checkNotNullParameter(cartListTask, "updateCartTask");
        Intrinsics.checkNotNullParameter(eventBus, "bus");
        Intrinsics.checkNotNullParameter(clearCartTask, "clearTask");
        Intrinsics.checkNotNullParameter(jobExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(schedulerProvider, "postExecutionThread");
        this.createOrderUsecase = createOrderTask;
    }

    public final void subscribe(PaymentLedger paymentLedger, StagingCart stagingCart, rx.Subscriber<NewOrderWithCartId> subscriber) {
        Intrinsics.checkNotNullParameter(paymentLedger, "splitPayment");
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        // The order task is configured before subscribing, so it holds this cart and ledger when
        // the stream is used.
        createSplitPaymentOrder(paymentLedger, stagingCart);
        subscribe(subscriber);
    }

    public void createOrder(BigDecimal tip, BigDecimal discount, OrderPaymentType orderPaymentType, TaxInvoice taxInvoice, String note, OrderMemberData orderMemberData, StagingCart stagingCart) {
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        // reset is called before any setter, so only the values passed in this call are applied
        // afterwards.
        this.createOrderUsecase.reset();
        // The cart is kept for the database step, which disables and clears it after the order.
        setStagingCart(stagingCart);
        // The same cart goes to the order task and to this task, keeping the order and the
        // database step on one cart.
        this.createOrderUsecase.setCart(stagingCart);
        this.createOrderUsecase.setNote(note);
        this.createOrderUsecase.setTip(tip);
        this.createOrderUsecase.setDiscount(discount);
        this.createOrderUsecase.setPaymentType(orderPaymentType);
        this.createOrderUsecase.setCustomer(taxInvoice);
        this.createOrderUsecase.setMemberPoint(orderMemberData);
    }

    public final void createSplitPaymentOrder(PaymentLedger paymentLedger, StagingCart stagingCart) {
        Intrinsics.checkNotNullParameter(paymentLedger, "splitPayment");
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        // The split-payment form sets only the cart and the order group. Note, tip, discount,
        // payment type, customer and member data are not set after the reset.
        this.createOrderUsecase.reset();
        setStagingCart(stagingCart);
        this.createOrderUsecase.setCart(stagingCart);
        this.createOrderUsecase.setOrderGroup(paymentLedger);
    }

    /**
     * Same setup as createOrder, plus the payment detail list passed to setPromotions.
     */
    public void createOrderWithSplitAmounts(List<PaymentDetail> list, BigDecimal tip, BigDecimal discount, OrderPaymentType orderPaymentType, TaxInvoice taxInvoice, String note, OrderMemberData orderMemberData, StagingCart stagingCart) {
        Intrinsics.checkNotNullParameter(list, "splitAmountDataList");
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        this.createOrderUsecase.reset();
        setStagingCart(stagingCart);
        this.createOrderUsecase.setCart(stagingCart);
        this.createOrderUsecase.setNote(note);
        this.createOrderUsecase.setTip(tip);
        this.createOrderUsecase.setDiscount(discount);
        this.createOrderUsecase.setPaymentType(orderPaymentType);
        this.createOrderUsecase.setCustomer(taxInvoice);
        this.createOrderUsecase.setMemberPoint(orderMemberData);
        this.createOrderUsecase.setPromotions(list);
    }

    @Override
    protected Observable<NewOrderWithCartId> createObservable() {
        AppLog.logInfo(Intrinsics.stringPlus("OrderAndCartDBTask mStagingCart id ", getStagingCart().clientId));
        // concatMap passes each created order to doDBOperation in turn, and its results become
        // this stream's NewOrderWithCartId values.
        Observable<NewOrderWithCartId> observable = this.createOrderUsecase.createObservable()
                .concatMap((Func1) (Func1<Order, Observable>) order -> onOrderCreated(this, order));
        Intrinsics.checkNotNullExpressionValue(observable, "mCreateOrderUsecase.buil…abled status...\n        }");
        return observable;
    }

    private static final Observable onOrderCreated(OrderAndCartDbTask orderAndCartDbTask, Order order) {
        Intrinsics.checkNotNullParameter(orderAndCartDbTask, "this$0");
        // the table is saved with the cart (doNotSaveTable false)
        return orderAndCartDbTask.doDBOperation(order, false);
    }
}
