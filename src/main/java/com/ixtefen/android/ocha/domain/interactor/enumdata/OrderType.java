package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kind of order in the transaction history; ORDER_TYPE_NA as a filter means every kind.
 */
public enum OrderType {
    ORDER_TYPE_NA(0),
    ORDER_TYPE_OCHA(1),
    ORDER_TYPE_DELIVERY(2);

    public final int id;

    OrderType(int id) {
        this.id = id;
    }
}
