package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the stored item type: sold by the piece, or by weight.
 */
public enum ItemType {
    ITEM_TYPE_NORMAL(0),
    ITEM_TYPE_WEIGHT(1);

    public final int id;

    ItemType(int id) {
        this.id = id;
    }
}
