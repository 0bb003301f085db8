package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

/**
 * The staging cart changed; the event carries a snapshot of it, as data and as cart.
 */
public class CartChangedEvent extends CommunicationEvent<StagingCart> {
    public final StagingCart cart;

    public CartChangedEvent(StagingCart cart) {
        super(cart);
        this.cart = cart;
    }
}
