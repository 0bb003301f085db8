/*
 * Holds a snapshot of delivery counters for pending and unseen orders, the carts in the cancel
 * list and an auto-accept flag, with a toString that prints every field.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

import java.util.List;

public class DeliveryState {

    public long numberOfPendingOrder;
    public long numberOfUnseenOrder;
    public List<OrderCart> cancelCarts;
    /**
     * The constructor does not set this, so it stays false until assigned directly.
     */
    public boolean isAutoAccept;

    public DeliveryState(long numberOfPendingOrder, long numberOfUnseenOrder, List<OrderCart> cancelCarts) {
        this.numberOfPendingOrder = numberOfPendingOrder;
        this.numberOfUnseenOrder = numberOfUnseenOrder;
        this.cancelCarts = cancelCarts;
    }

    @Override
    public String toString() {
        return "DeliveryState{" +
                "numberOfPendingOrder=" + numberOfPendingOrder +
                ", numberOfUnseenOrder=" + numberOfUnseenOrder +
                ", cancelCarts=" + cancelCarts +
                ", isAutoAccept=" + isAutoAccept +
                '}';
    }
}
