package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;

import java.math.BigDecimal;

/**
 * A cart discount with the amount it takes off the items it was computed for (a positive value).
 */
public final class FeeAmount {
    private final CartDiscount discount;
    private final BigDecimal amount;

    public FeeAmount(CartDiscount discount, BigDecimal amount) {
        this.discount = discount;
        this.amount = amount;
    }

    public final CartDiscount getDiscount() {
        return this.discount;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }
}
