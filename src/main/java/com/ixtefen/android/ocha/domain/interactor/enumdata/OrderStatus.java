package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Status flags of orders, payments and order items. A status is a bit set (see
 * OrderStatusHolder): each id besides ORDER_STATUS_DEFAULT (no flag) is one bit.
 */
public enum OrderStatus {
    ORDER_STATUS_DEFAULT(0),
    ORDER_STATUS_PAYING(1),
    ORDER_STATUS_VOIDED(2),
    ORDER_STATUS_REFUNDED(4),
    ORDER_STATUS_OUT_OF_STOCK(8);

    public final int id;

    OrderStatus(int id) {
        this.id = id;
    }
}
