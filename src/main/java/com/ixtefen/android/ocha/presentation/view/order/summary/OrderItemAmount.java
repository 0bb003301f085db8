/*
 * Prices an order item at a chosen quantity. The unit total is the base unit price times the
 * weight, plus the total of each enabled modifier option times a multiplier. The full total is
 * that unit total times the quantity.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderModOption;

import java.math.BigDecimal;

public class OrderItemAmount {

    public OrderItem item;

    public int quantity;

    public BigDecimal weight;

    public int multiplier = 1;

    public OrderItemAmount(OrderItem item) {
        // Takes its quantity from the item itself.
        this(item, item.quantity);
    }

    public OrderItemAmount(OrderItem item, int quantity) {
        this.item = item;
        this.quantity = quantity;
        this.weight = item.weight;
    }

    public BigDecimal getTotal() {
        return getUnitTotal().multiply(new BigDecimal(this.quantity));
    }

    public BigDecimal getUnitTotal() {
        // Example: unit price 10, no weight, one enabled option totalling 2 and multiplier 3 give
        // 10 + 6 = 16 per unit; with quantity 2, getTotal returns 32.
        BigDecimal itemPrice = this.item.itemPrice.unitPrice.multiply(getWeight());
        if (this.item.modOptionList != null) {
            for (OrderModOption modOption : this.item.modOptionList) {
                if (modOption.enabled) {
                    itemPrice = itemPrice
                            .add(modOption.calculateTotalPrice().multiply(new BigDecimal(getMultiplier())));
                }
            }
        }
        return itemPrice;
    }

    public int getMultiplier() {
        // A zero or negative multiplier counts as 1, so modifier prices are never zeroed or
        // negated.
        return multiplier <= 0 ? 1 : multiplier;
    }

    public BigDecimal getWeight() {
        // A null weight means unweighted, so the factor is one.
        return weight == null ? BigDecimal.ONE : weight;
    }
}
