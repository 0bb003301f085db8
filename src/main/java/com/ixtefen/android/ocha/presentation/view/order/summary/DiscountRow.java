/*
 * Wraps an order cart discount for a summary row. Name and value both come from the discount's own
 * fields, with empty text and zero when the discount is null.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;

import java.math.BigDecimal;

public class DiscountRow {
    private OrderCartDiscount orderDiscount;
    private BigDecimal discountAmount;

    public DiscountRow(OrderCartDiscount discount, BigDecimal discountAmount) {
        this.orderDiscount = discount;
        this.discountAmount = discountAmount;
    }

    public String getName() {
        return orderDiscount != null ? orderDiscount.name : "";
    }

    public BigDecimal getValue() {
        // The value is the discount's discountedValue, not the amount passed to the constructor.
        return orderDiscount != null ? orderDiscount.discountedValue : BigDecimal.ZERO;
    }
}
