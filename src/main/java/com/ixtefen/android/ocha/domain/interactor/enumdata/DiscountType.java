package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the stored discount type: unset (0), a percentage, a fixed amount, or a membership discount.
 */
public enum DiscountType {
    DISCOUNT_NA(0),
    DISCOUNT_PERCENTAGE(1),
    DISCOUNT_FIXED_VALUE(2),
    DISCOUNT_MEMBERSHIP(3);

    public final int id;

    DiscountType(int id) {
        this.id = id;
    }
}
