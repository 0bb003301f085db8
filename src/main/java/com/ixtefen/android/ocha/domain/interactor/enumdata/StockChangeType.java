package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the kind of a stock history entry: the stock was created or deleted.
 */
public enum StockChangeType {
    STOCK_CREATE(1),
    STOCK_DELETE(2);

    public final int id;

    StockChangeType(int id) {
        this.id = id;
    }
}
