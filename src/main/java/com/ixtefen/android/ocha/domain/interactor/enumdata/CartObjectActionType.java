package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is what was done to a cart object, as a cart editing record stores it: an item removed, the
 * whole cart deleted, an item returned or its weight reduced.
 */
public enum CartObjectActionType {
    CART_OBJECT_ACTION_DELETE_ITEM(1),
    CART_OBJECT_ACTION_DELETE_CART(2),
    CART_OBJECT_ACTION_RETURN_ITEM(3),
    CART_OBJECT_ACTION_REDUCE_WEIGHT(4);

    public final int id;

    CartObjectActionType(int id) {
        this.id = id;
    }
}
