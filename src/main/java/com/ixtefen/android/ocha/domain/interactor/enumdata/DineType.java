package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * How a cart is served; id is the value carts and orders store. The report filter uses the same
 * ids next to the order types, with 0 for no restriction.
 */
public enum DineType {
    DINE_NA(0),
    DINE_IN(1),
    TAKE_AWAY(2);

    public final int id;

    DineType(int id) {
        this.id = id;
    }
}
