/*
 * Gets QR code data for a dynamic Airpay CSB payment on the current staging cart, reusing an
 * earlier unpaid order when it still matches. Callers must set the staging cart before
 * subscribing, and may also set the amount, membership and deleteExisting. requestQrCode
 * configures the shared order-creation use case and looks up any order already tied to the cart's
 * client id. It then reuses that order, processes a payment on it, or creates a new one. Each
 * created or processed order passes through markOrdersPaid, and the final order's CSB payment
 * method supplies the client id sent to createPayment with the amount.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class AirpayCsbPaymentTask extends BaseTask<QRCodeData> {
    private final PaymentDataStore paymentDataStore;
    private final CreateOrderWithoutSaveTask createOrderUsecase;

    /**
     * Must be set before subscribing, because getStagingCart throws while it is still null.
     */
    public StagingCart stagingCart;
    /**
     * Starts at zero, so a task run without setAmount compares and charges BigDecimal.ZERO rather
     * than null.
     */
    private BigDecimal amount;
    private OrderMemberData membership;
    /**
     * Read only in requestPaymentForOrder, and only once the order has a CSB payment method.
     */
    private boolean deleteExisting;

    public AirpayCsbPaymentTask(PaymentDataStore paymentDataStore, CreateOrderWithoutSaveTask createOrderWithOutSaveUsecase, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        this.createOrderUsecase = createOrderWithOutSaveUsecase;
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.amount = bigDecimal;
    }

    public final void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public final void setMembership(OrderMemberData orderMemberData) {
        this.membership = orderMemberData;
    }

    public final void setDeleteExisting(boolean deleteExisting) {
        this.deleteExisting = deleteExisting;
    }

    public final StagingCart getStagingCart() {
        StagingCart stagingCart = this.stagingCart;
        if (stagingCart != null) {
            return stagingCart;
        }
        // the staging cart has not been set yet
        Intrinsics.throwUninitializedPropertyAccessException("stagingCart");
        // Not reached, because the Kotlin helper above always throws an
        // UninitializedPropertyAccessException naming stagingCart.
        return null;
    }

    public final void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    @Override
    protected Observable<QRCodeData> createObservable() {
        return requestQrCode();
    }

    public final Observable<QRCodeData> requestQrCode() {
        // The use case is a field shared by every call of requestQrCode, so it is reset and fully
        // reconfigured each time before any order is created from it.
        this.createOrderUsecase.reset();
        this.createOrderUsecase.setCart(getStagingCart());
        this.createOrderUsecase.setTip(BigDecimal.ZERO);
        this.createOrderUsecase.setDiscount(this.amount);
        this.createOrderUsecase.setPaymentType(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC);
        this.createOrderUsecase.setSplitBill(true);
        this.createOrderUsecase.setMemberPoint(this.membership);
        PaymentDataStore paymentDataStore = this.paymentDataStore;
        String clientId = getStagingCart().clientId;
        AirpayCsbPaymentTask task = this;
        // The chain looks up the order already linked to this cart's client id, settles on an
        // order via handleExistingOrder, then turns that order into QR data via
        // requestPaymentForOrder; each step needs what the one before it produces.
        return paymentDataStore.getOrderByPaymentCid(clientId)
                .flatMap(order -> handleExistingOrder(task, order))
                .flatMap(order -> requestPaymentForOrder(task, order));
    }

    // Reuses the unpaid order when it still matches the cart, otherwise creates a new one
    private static final Observable<Order> handleExistingOrder(AirpayCsbPaymentTask task, Order order) {
        // A null order (nothing stored for the cart) or a different payable amount goes straight
        // to a new order. compareTo ignores scale, so an amount of 100.0 matches a moneyPayable of
        // 100.00, where equals would not.
        if (order != null && task.amount.compareTo(order.moneyPayable) == 0) {
            // The merged staging items are wrapped as OrderItems so they can be compared with the
            // stored order's items.
            List<CartItem> mergeStagingItems = OrderGenerator.mergeStagingItems(task.getStagingCart());
            ArrayList<OrderItem> orderItems = new ArrayList<>();
            for (CartItem cartItem : mergeStagingItems) {
                orderItems.add(new OrderItem(cartItem));
            }
            OrderMemberData orderMemberData = task.membership;
            // The member id, or null when there is no membership, is passed along with the items;
            // a mismatch discards the stored order in favour of a freshly created one.
            if (!order.hasSameItems(orderItems, orderMemberData == null ? null : orderMemberData.getMemberId())) {
                return task.createOrderUsecase.createOrderWithPoints().concatMap(newOrder -> onItemsChanged(task, newOrder));
            }
            // Same amount and items but no dynamic CSB payment method yet: the existing order is
            // kept and only a payment is processed on it.
            if (order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) == null) {
                return task.createOrderUsecase.processPayment(order).concatMap(processedOrder -> onPaymentProcessed(task, processedOrder));
            }
            // Example: with amount 50, moneyPayable 50, the same items and a CSB method already
            // present, the order is emitted unchanged and skips markOrdersPaid.
            return Observable.just(order);
        }
        return task.createOrderUsecase.createOrderWithPoints().concatMap(newOrder -> onOrderCreated(task, newOrder));
    }

    /**
     * onOrderCreated, onItemsChanged and onPaymentProcessed each pass the order to
     * updateUnpaidOrders; they differ only in which branch of handleExistingOrder calls them.
     */
    private static final Observable<Order> onOrderCreated(AirpayCsbPaymentTask task, Order order) {
        return task.updateUnpaidOrders(order);
    }

    private static final Observable<Order> onItemsChanged(AirpayCsbPaymentTask task, Order order) {
        return task.updateUnpaidOrders(order);
    }

    private static final Observable<Order> onPaymentProcessed(AirpayCsbPaymentTask task, Order order) {
        return task.updateUnpaidOrders(order);
    }

    private static final Observable<QRCodeData> requestPaymentForOrder(AirpayCsbPaymentTask task, Order order) {
        OrderPaymentMethod payment;
        // A null order (for instance from getFirstOrder on an empty list), or one without a CSB
        // payment method, ends the chain with a single null QRCodeData.
        if (order == null) {
            payment = null;
        } else {
            payment = order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id);
        }
        if (payment != null) {
            // When deleteExisting is set (the cart is not saved), the payment's client id is kept
            // as the unsaved cart's e-payment before the payment is requested.
            if (task.deleteExisting) {
                PaymentDataStore paymentDataStore = task.paymentDataStore;
                String clientId = payment.clientId;
                paymentDataStore.isPaymentDeleted(clientId);
            }
            PaymentDataStore paymentDataStore = task.paymentDataStore;
            String clientId = payment.clientId;
            // The payment method's own client id, not the cart's, identifies the payment that is
            // charged with the task amount.
            return paymentDataStore.createPayment(clientId, task.amount);
        }
        return Observable.just(null);
    }

    private final Observable<Order> updateUnpaidOrders(Order order) {
        // The single order is sent as a one-item list together with whether the staging cart is
        // persisted, and only the first returned order flows on.
        return this.paymentDataStore.markOrdersPaid(kotlin.collections.CollectionsKt.listOf(order), getStagingCart().isPersisted()).map(orders -> getFirstOrder(orders));
    }

    private static final Order getFirstOrder(List orders) {
        // An empty result yields null, which requestPaymentForOrder turns into a null QRCodeData.
        if (!orders.isEmpty()) {
            return (Order) orders.get(0);
        }
        return null;
    }
}
