package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is how an item takes stock: not tracked (0), tracked as its own stock, or through a recipe of ingredients.
 */
public enum ItemStockType {
    ITEM_NA(0),
    ITEM_TRACK_STOCK(1),
    ITEM_MANAGE_RECIPE(2);

    public final int id;

    ItemStockType(int id) {
        this.id = id;
    }
}
