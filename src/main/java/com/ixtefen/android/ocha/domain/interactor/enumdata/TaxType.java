package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the numeric tax type code; TAX_NA uses 0.
 */
public enum TaxType {
    TAX_NA(0),
    TAX_SERVICE_CHARGE(1),
    TAX_NORMAL(2),
    VAT(3);

    public final int id;

    TaxType(int id) {
        this.id = id;
    }
}
