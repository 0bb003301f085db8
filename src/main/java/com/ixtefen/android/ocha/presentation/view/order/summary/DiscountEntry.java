/*
 * Pairs an order cart discount with an amount that starts at zero rather than null.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;

import java.math.BigDecimal;

public class DiscountEntry {

    public OrderCartDiscount discount;

    public BigDecimal amount = BigDecimal.ZERO;
}
