/*
 * Holds a discount applied to a cart, mapped by Gson to the JSON keys shown, and orders such
 * discounts. A discount is built from a Discount, taking its client id, name, value and type with
 * quantity one, or copied from another cart discount. The Discount constructor and
 * cloneWithCartDiscountId both stamp uid and deviceId from LoginSession. compareTo hands off to
 * copyFrom, which ranks by type and then by name.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartDiscount extends SyncHostEntity implements Comparable {
    @SerializedName("discount_cid")
    public String discountId;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public BigDecimal value;
    @SerializedName("discounted_value")
    public BigDecimal discountedValue;
    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("quantity")
    public int quantity;

    public transient String cartDiscountId;
    /**
     * Category discounts taken from the source Discount. Left null when the Discount has no
     * categories.
     */
    public transient List<CategoryDiscount> discountUsages;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if another is not a CartDiscount.
        CartDiscount idsc = (CartDiscount) another;
        return copyFrom(idsc);
    }

    public CartDiscount() {
    }

    public CartDiscount(CartDiscount source) {
        super(source);
        copyFields(source);
    }

    private void copyFields(CartDiscount discount) {
        this.discountId = discount.discountId;
        this.name = discount.name;
        this.value = discount.value;
        this.discountType = discount.discountType;
        this.quantity = discount.quantity;
        this.uid = discount.uid;
        this.deviceId = discount.deviceId;
        this.cartDiscountId = discount.cartDiscountId;
        this.enabled = discount.enabled;
        // Assigned by reference, so the copy and the source share one list.
        this.discountUsages = discount.discountUsages;
    }

    public CartDiscount(final Discount discount) {
        discountId = discount.clientId;
        name = discount.name;
        value = discount.value;
        discountType = discount.type;
        quantity = 1;
        uid = LoginSession.getExpiresAt();
        deviceId = LoginSession.getValidUntil();

        if (discount.hasCategories()) {
            discountUsages = new ArrayList<>();
            discountUsages.addAll(discount.categories);
        }
    }

    public static CartDiscount cloneWithCartDiscountId(CartDiscount discount, String cartDiscountId) {
        CartDiscount sdsc = new CartDiscount();
        sdsc.copyFields(discount);
        // Only cartDiscountId and the session-derived uid and deviceId differ from the source.
        sdsc.cartDiscountId = cartDiscountId;
        sdsc.uid = LoginSession.getExpiresAt();
        sdsc.deviceId = LoginSession.getValidUntil();
        return sdsc;
    }

    /**
     * A percentage this against a fixed-value another gives -1, so percentages sort first. Any
     * other pair of differing types gives 1. Equal types fall back to String.compareTo on name,
     * which throws NullPointerException when name is null.
     */
    public int copyFrom(CartDiscount another) {
        if (discountType != another.discountType) {
            if (discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
                if (another.discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                    return -1;
                }
            }
            return 1;
        }

        return name.compareTo(another.name);
    }

    public int getDiscountType() {
        return discountType;
    }
}
