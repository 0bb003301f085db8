package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * How the commission a shop reports for a delivery order is given (commission_info.type).
 */
public enum FoodyCommissionValueType {
    COMMISSION_VALUE_TYPE_PERCENT(1);

    public final int id;

    FoodyCommissionValueType(int id) {
        this.id = id;
    }
}
