package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Who delivers a cart or order; id is the value carts, orders and reports store. NA is a cart of
 * the shop itself; a delivery cart's provider defaults to NOW.
 */
public enum DeliveryProvider {
    DELIVERY_PROVIDER_NA(0),
    DELIVERY_PROVIDER_NOW(1);

    public final int id;

    DeliveryProvider(int id) {
        this.id = id;
    }
}
