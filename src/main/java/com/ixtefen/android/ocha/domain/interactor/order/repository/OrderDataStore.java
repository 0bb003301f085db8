/*
 * Declares the order repository contract: lookups, counts, saves, updates and uploads of orders,
 * mostly as observables. A few calls are synchronous, namely deleteOrdersByStatus,
 * updateOrderClientId, combineOrdersWithPayments and getLatestOrderId. The payment tasks use
 * getOrdersByIds, getOrdersByClientId, combineOrdersWithPayments and uploadLocalChanges.
 */
package com.ixtefen.android.ocha.domain.interactor.order.repository;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse;

import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * Also inherits SyncRepository's operations, keyed by a String.
 */
public interface OrderDataStore extends SyncRepository<Order, String> {

    Observable<List<Order>> getOrdersByRange(long rangeStartId, long rangeEndId);

    Observable<FirstSecondPair<List<Order>, PageBegin>> getOrdersPage(long rangeStartId,
            long rangeEndId, PageBegin pageBegin);

    Observable<Order> saveOrder(Order order);

    Observable<Integer> countOrders();

    Observable<Integer> countOrdersSince(int startId, Date time);

    /**
     * PrintOrdersInteractor passes its client id filter here, which may be an empty string after
     * reset.
     */
    Observable<List<Order>> getOrdersByClientId(String clientId);

    void deleteOrdersByStatus(int status);

    Observable<Order> updateOrder(Order order);

    Observable<Order> updateOrderDetails(Order order);

    Observable<List<Order>> getUnsyncedOrders(List<Long> orderIds);

    Observable<List<Order>> getOrdersByStatus(long rangeStartId, int status);

    /**
     * CompletePaymentInteractor calls this with a one-element list and uses only the first result.
     */
    Observable<List<Order>> getOrdersByIds(List<Long> orderIds);

    Observable<Integer> countOrdersByDate(Date date);

    void updateOrderClientId(String oldClientId, String newClientId);

    Observable<List<Order>> getOrdersWithItems(List<Long> orderIds);

    Observable<List<Order>> getOrdersByTableId(long tableId);

    Observable<Integer> countUnpaidOrders();

    /**
     * Returns a list directly instead of an observable. PrintOrdersInteractor calls it inside a
     * flatMap and wraps the result itself.
     */
    List<Order> combineOrdersWithPayments(List<Order> orders, List<PrintLog> printLogs);

    Observable<List<Order>> getOrdersWithPayments(List<PrintLog> printLogs);

    /**
     * Both the upload task and the order-and-cart sync read its boolean emissions. The sync task
     * combines them with the cart check.
     */
    Observable<Boolean> uploadLocalChanges();

    /**
     * Returns a receipt response rather than an Order. isForced and punchInRequired are passed
     * through exactly as the caller gives them.
     */
    Observable<OrderReceiptResponse> createOrderFromCart(Order order, List<CartEditing> cartEditingModels, boolean isForced, boolean punchInRequired);

    Long getLatestOrderId();

    Observable<TaxInvoice> saveOrderDetail(TaxInvoice model);
}
