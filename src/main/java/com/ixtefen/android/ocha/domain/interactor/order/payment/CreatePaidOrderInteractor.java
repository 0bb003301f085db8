/*
 * Turns a staging cart into an order that is marked paid, emitted as a single-order Observable.
 * Setters and the public stagingCart field configure one run, and createObservable then resets and
 * reconfigures the shared CreateOrderWithoutSaveTask, so every setter must be called before the
 * task runs. When paid is false and an unpaid order is set, that order goes through
 * processPayment, or is emitted untouched if it already holds a payment method of the chosen type.
 * Otherwise createOrderWithPoints builds a fresh order. In both building paths the order is
 * wrapped in a one-element list and handed to PaymentDataStore.markOrdersPaid.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Builds the order with CreateOrderWithoutSaveTask and marks it paid in the payment data store.
 * An unpaid order is first put through its payment unless it already has a payment of the
 * selected type.
 */
public final class CreatePaidOrderInteractor extends BaseTask<Order> {

    private final PaymentDataStore paymentDataStore;
    private final CreateOrderWithoutSaveTask createOrderWithOutSaveUsecase;
    /**
     * Passed to the order task as its discount; stays zero unless setAmountToPay is called.
     */
    private BigDecimal amountToPay;
    private boolean paid;
    private Order unpaidOrder;
    private OrderPaymentType paymentType;
    private OrderMemberData membership;

    public CreatePaidOrderInteractor(
            PaymentDataStore paymentDataStore,
            CreateOrderWithoutSaveTask createOrderWithOutSaveUsecase,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        this.createOrderWithOutSaveUsecase = createOrderWithOutSaveUsecase;
        this.amountToPay = BigDecimal.ZERO;
        // Defaults to true, so the unpaid-order branch runs only after setPaid(false).
        this.paid = true;
        // The selected payment type; its id is what the unpaid order is searched for.
        this.paymentType = OrderPaymentType.PAY_NA;
    }

    public final void setAmountToPay(BigDecimal amountToPay) {
        this.amountToPay = amountToPay;
    }

    public final void setPaid(boolean paid) {
        this.paid = paid;
    }

    public final void setUnpaidOrder(Order unpaidOrder) {
        this.unpaidOrder = unpaidOrder;
    }

    public final void setPaymentType(OrderPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public final void setMembership(OrderMemberData membership) {
        this.membership = membership;
    }

    /**
     * Must be set before the task runs: it is handed to the order task and read again at emission
     * time for its persisted flag.
     */
    public StagingCart stagingCart;

    public final StagingCart getStagingCart() {
        return this.stagingCart;
    }

    public final void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    @Override
    protected Observable<Order> createObservable() {
        // The order task is passed in once and reused across runs, so it is reset before being
        // configured for this run.
        this.createOrderWithOutSaveUsecase.reset();
        this.createOrderWithOutSaveUsecase.setCart(this.getStagingCart());
        this.createOrderWithOutSaveUsecase.setTip(BigDecimal.ZERO);
        this.createOrderWithOutSaveUsecase.setDiscount(this.amountToPay);
        this.createOrderWithOutSaveUsecase.setPaymentType(this.paymentType);
        this.createOrderWithOutSaveUsecase.setSplitBill(true);
        this.createOrderWithOutSaveUsecase.setMemberPoint(this.membership);
        Order unpaid = this.unpaidOrder;
        // Both conditions are needed; with paid left at true or no unpaid order, control falls
        // through to createOrderWithPoints.
        if (!this.paid && unpaid != null) {
            OrderPaymentType type = this.paymentType;
            Integer typeId;
            if (type == null) {
                typeId = null;
            } else {
                typeId = type.id;
            }

            // A null lookup means the unpaid order has no payment method of the selected type yet,
            // so its payment is processed and the result is then marked paid.
            if (unpaid.findPaymentMethodByType(typeId.intValue()) == null) {
                return this.createOrderWithOutSaveUsecase.processPayment(unpaid).concatMap(new Func1<Order, Observable<Order>>() {
                    @Override
                    public Observable<Order> call(Order order) {
                        // markOrdersPaid works on lists, so the single order is wrapped, and the
                        // staging cart's persisted flag is passed along with it.
                        return paymentDataStore
                                .markOrdersPaid(Collections.singletonList(order),
                                        getStagingCart().isPersisted())
                                .map(new Func1<List<Order>, Order>() {
                                    @Override
                                    public Order call(List<Order> orders) {
                                        // Emits the first order the store returns, or null when
                                        // the store returns an empty list.
                                        if (!orders.isEmpty()) {
                                            return orders.get(0);
                                        }
                                        return null;
                                    }
                                });
                    }
                });
            }
            // The order already carries a payment of this type, so it is emitted unchanged and
            // nothing is written to the store.
            return Observable.just(unpaid);
        }

        // Default path: build a fresh order via createOrderWithPoints with the membership set
        // above, then mark it paid the same way as the unpaid path.
        return this.createOrderWithOutSaveUsecase.createOrderWithPoints().concatMap(new Func1<Order, Observable<Order>>() {
            @Override
            public Observable<Order> call(Order order) {
                return paymentDataStore
                        .markOrdersPaid(Collections.singletonList(order),
                                getStagingCart().isPersisted())
                        .map(new Func1<List<Order>, Order>() {
                            @Override
                            public Order call(List<Order> orders) {
                                if (!orders.isEmpty()) {
                                    return orders.get(0);
                                }
                                return null;
                            }
                        });
            }
        });
    }
}
