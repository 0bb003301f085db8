/*
 * Declares the cart store used by the delivery cart tasks: state, mode and delivering-flag
 * updates, lookups by query or client id, local and remote cart lists, and delivery info, each
 * returned as an RxJava 1 Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.repository;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;

import java.util.List;

import rx.Observable;

public interface DeliveryCartRepository {

    Observable<OrderCart> updateCartState(OrderCart cart, long delay, String message);

    Observable<DeliveryState> getDeliveryState();

    Observable<OrderCart> updateCartMode(OrderCart cart, OrderSyncResponse mode);

    Observable<Boolean> updateCartDelivering(OrderCart cart, boolean delivering);

    Observable<OrderCart> getCartByQuery(OrderData orderData);

    Observable<OrderCart> getCartByClientId(String clientId);

    Observable<Boolean> saveCarts(List<OrderCart> carts);

    Observable<List<OrderCart>> getCarts();

    /**
     * Unlike the other members it returns no Observable; ResetDeliveryCartStateTask calls it with
     * null inside its own fromCallable to clear the cache.
     */
    void cacheCarts(List<OrderCart> carts);

    Observable<List<OrderCart>> getRemoteCarts();

    Observable<ApiResponse> getDeliveryInfo();
}
