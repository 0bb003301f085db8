/*
 * Plain mutable holder for cart contents. ofItem sets only item and ofItems sets only items,
 * leaving the other fields null. Neither factory sets extraItems; callers must assign it directly.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

import java.util.List;

public class CartItemsEvent {
    public OrderCart item;
    public List<OrderCart> items;
    public List<OrderCart> extraItems;

    public static CartItemsEvent ofItem(OrderCart item) {
        CartItemsEvent event = new CartItemsEvent();
        event.item = item;
        return event;
    }

    public static CartItemsEvent ofItems(List<OrderCart> items) {
        CartItemsEvent event = new CartItemsEvent();
        event.items = items;
        return event;
    }
}
