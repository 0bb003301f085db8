package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is how a tax meets the price: unset (0), included in the price, or added on top.
 */
public enum TaxPriceType {
    PRICE_NA(0),
    PRICE_INCLUDED(1),
    PRICE_ADD(2);

    public final int id;

    TaxPriceType(int id) {
        this.id = id;
    }
}
