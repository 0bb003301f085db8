package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the kind of object a menu grid cell holds.
 */
public enum GridLayoutObjectType {
    GRID_ITEM(1),
    GRID_DISCOUNT(2),
    GRID_EXTRA_FEE(3);

    public final int id;

    GridLayoutObjectType(int id) {
        this.id = id;
    }
}
