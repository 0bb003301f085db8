package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import java.util.List;

/**
 * Orders were saved.
 */
public class OrdersUpdatedEvent {
    public final List<Order> orders;

    public OrdersUpdatedEvent(List<Order> orders) {
        this.orders = orders;
    }
}
