/*
 * Stores a cart-level discount inside an order: its id, name, value, type code, quantity,
 * discounted amount and per-item discounts. It can be built from a CartDiscount and turns its int
 * type code into a DiscountType.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderCartDiscount extends SyncHostEntity {

    @SerializedName("discount_cid")
    public String discountId;

    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public BigDecimal value;

    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("discounted_value")
    public BigDecimal discountedValue;

    @SerializedName("item_discounts")
    public List<OrderItemDiscount> itemDiscounts;

    /**
     * Only the percentage id maps to DISCOUNT_PERCENTAGE. Any other code, including 0 or an
     * unknown value, reads as DISCOUNT_FIXED_VALUE.
     */
    public DiscountType getDiscountType() {
        return this.discountType == DiscountType.DISCOUNT_PERCENTAGE.id ?  DiscountType.DISCOUNT_PERCENTAGE : DiscountType.DISCOUNT_FIXED_VALUE;
    }

    public OrderCartDiscount() {
    }

    /**
     * Copies the scalar fields from the cart discount. itemDiscounts is not copied and stays null.
     */
    public OrderCartDiscount(CartDiscount discount) {
        this.discountId = discount.discountId;
        this.name = discount.name;
        this.value = discount.value;
        this.discountType = discount.discountType;
        this.quantity = discount.quantity;
        this.discountedValue = discount.discountedValue;
    }
}
