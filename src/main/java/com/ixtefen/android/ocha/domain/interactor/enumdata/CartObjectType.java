package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the kind of cart object a cart editing record is about.
 */
public enum CartObjectType {
    CART_OBJECT_ITEM(1);

    public final int id;

    CartObjectType(int id) {
        this.id = id;
    }
}
