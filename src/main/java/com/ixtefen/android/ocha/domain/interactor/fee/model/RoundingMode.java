package com.ixtefen.android.ocha.domain.interactor.fee.model;

/**
 * How a cash amount is rounded to the shop's rounding interval; id is the value the ROUNDING_TYPE
 * shop setting stores, with 0 (NONE) for no rounding.
 */
public enum RoundingMode {
    NONE(0),
    ROUNDING_UP(1),
    ROUNDING_DOWN(2),
    ROUNDING_NEAREST(3);

    public final int id;

    RoundingMode(int id) {
        this.id = id;
    }
}
