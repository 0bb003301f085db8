/*
 * Finds the unpaid order behind a payment and decides whether it may be completed, emitting that
 * order or null. The order is looked up by id when one is set, otherwise by the staging cart's
 * client id. Callers set the order id, payable amount, member, payment type and staging cart
 * before subscribing, because createObservable reads them only then. For an order in the paying
 * state, the shared CreateOrderWithoutSaveTask is reset and configured from this object's state.
 * That rebuilt order is then compared against the stored one.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.Observable;

public final class CompletePaymentInteractor extends BaseTask<Order> {

    private final PaymentDataStore paymentDataStore;
    private final OrderDataStore orderDataStore;
    private final CreateOrderWithoutSaveTask createOrderUseCase;
    /**
     * Starts as PAY_NA and is passed on to the order-creation task unchanged.
     */
    private OrderPaymentType paymentType;

    /**
     * Zero is the default and means no order id is known, which switches the lookup in
     * createObservable to the staging cart's client id.
     */
    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Starts as BigDecimal.ZERO and is compared against the order's moneyPayable, so an unset
     * amount only matches an order whose payable is zero.
     */
    private BigDecimal payableAmount;

    public final void setPayableAmount(BigDecimal amount) {
        this.payableAmount = amount;
    }

    private long orderId;
    private OrderMemberData member;

    public final void setMember(OrderMemberData member) {
        this.member = member;
    }

    public final void setPaymentType(OrderPaymentType type) {
        this.paymentType = type;
    }

    public CompletePaymentInteractor(PaymentDataStore paymentDataStore, OrderDataStore orderDataStore, CreateOrderWithoutSaveTask createOrderWithOutSaveUsecase, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        this.paymentDataStore = paymentDataStore;
        this.orderDataStore = orderDataStore;
        this.createOrderUseCase = createOrderWithOutSaveUsecase;
        this.payableAmount = BigDecimal.ZERO;
        paymentType = OrderPaymentType.PAY_NA;
    }

    /**
     * When the order id is zero this must be set before subscribing, or reading its clientId
     * throws a NullPointerException.
     */
    public StagingCart stagingCart;

    public final StagingCart getStagingCart() {
        return stagingCart;
    }

    public void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    @Override
    protected Observable<Order> createObservable() {
        final Observable<Order> unpaidOrderObservable;
        // The zero-id branch emits whatever the payment store finds for the cart's client id. The
        // id branch asks for a one-element list and keeps its first element, so a missing order
        // becomes null rather than an error.
        if (orderId == 0L) {
            unpaidOrderObservable = paymentDataStore.getOrderByPaymentCid(getStagingCart().clientId);
        } else {
            unpaidOrderObservable =
                    orderDataStore.getOrdersByIds(CollectionsKt.listOf(orderId))
                            .map(list -> firstOrNull(list));
        }


        // concatMap handles each looked-up order in turn, so one rebuild finishes before the next
        // begins. Any path that cannot complete emits null instead of an error.
        return unpaidOrderObservable.concatMap(order -> {
            if (order == null) {
                return Observable.just(null);
            } else {
                // An order still in the default status is emitted as-is, with no amount check and
                // no rebuild.
                if (order.status == OrderStatus.ORDER_STATUS_DEFAULT.id) {
                    return Observable.just(order);
                }

                // A paying order is completed from the staging cart only when the paid amount matches
                if (payableAmount.compareTo(order.moneyPayable) == 0 && order.status == OrderStatus.ORDER_STATUS_PAYING.id) {
                    // Reset comes first because the task is injected and shared, so settings from
                    // an earlier run would otherwise leak into this one.
                    createOrderUseCase.reset();
                    createOrderUseCase.setCart(getStagingCart());
                    createOrderUseCase.setTip(BigDecimal.ZERO);
                    createOrderUseCase.setDiscount(payableAmount);
                    createOrderUseCase.setPaymentType(paymentType);
                    createOrderUseCase.setMemberPoint(member);
                    createOrderUseCase.setSplitBill(true);

                    // compareTo ignores scale, so 10.0 and 10.00 both reach this branch. The
                    // rebuilt order is only used for comparison: the emitted value is the stored
                    // order or null.
                    return createOrderUseCase.createOrderWithPoints()
                            .map(createdOrder -> keepIfSameOrder(order, createdOrder));
                } else {
                    return Observable.just(null);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns element 0 cast to Order; later
     * elements are ignored.
     */
    private static final Order firstOrNull(List list) {
        return list == null || list.isEmpty() ? null : (Order) list.get(0);
    }

    /**
     * Whether the orders match is decided entirely by hasSameItemsAs on the rebuilt order. On a
     * match the stored order is returned, keeping its id and status, not the rebuilt copy.
     */
    private static final Order keepIfSameOrder(Order order, Order createdOrder) {
        if (!createdOrder.hasSameItemsAs(order)) {
            return null;
        }
        return order;
    }
}
