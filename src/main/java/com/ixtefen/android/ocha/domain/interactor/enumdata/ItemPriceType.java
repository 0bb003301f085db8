package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the stored price type of an item price row: a fixed amount, an amount entered at sale, or the price on the delivery channel.
 */
public enum ItemPriceType {
    ITEM_PRICE_FIXED_VALUE(1),
    ITEM_PRICE_VARIABLE(2),
    ITEM_PRICE_DELIVERY_NOW(3);

    public final int id;

    ItemPriceType(int id) {
        this.id = id;
    }
}
