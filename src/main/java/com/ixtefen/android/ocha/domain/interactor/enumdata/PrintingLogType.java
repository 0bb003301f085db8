package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * What a print log entry counts the prints of: a cart (bill) or an order payment (receipt).
 */
public enum PrintingLogType {
    PRINTING_LOG_TYPE_NA(0),
    PRINTING_LOG_TYPE_CART(1),
    PRINTING_LOG_TYPE_ORDER_PAYMENT(2);

    public final int id;

    PrintingLogType(int id) {
        this.id = id;
    }
}
