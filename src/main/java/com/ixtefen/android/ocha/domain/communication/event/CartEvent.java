package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;

import java.util.List;

/**
 * Saved carts changed: what happened to them, and whether the change came from this device
 * (NORMAL) or from the host device (HOST). The carts are both data and carts.
 */
public class CartEvent extends CommunicationEvent<List<Cart>> {

    public enum CartAction {
        UPDATE,
        UPDATE_PRINT_COUNT,
        UPDATE_FROM_SERVER,
        RELOAD
    }

    public enum EventSource {
        NORMAL,
        HOST
    }

    public final CartAction action;
    public final List<Cart> carts;
    public final EventSource source;

    public CartEvent(CartAction action, List<Cart> carts) {
        this(action, carts, EventSource.NORMAL);
    }

    public CartEvent(CartAction action, List<Cart> carts, EventSource source) {
        super(carts);
        this.action = action;
        this.carts = carts;
        this.source = source;
    }
}
