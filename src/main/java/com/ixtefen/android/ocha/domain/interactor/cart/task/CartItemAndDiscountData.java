/*
 * Holds a cart item together with its discount selections, with equality, hash and text built from
 * both fields.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountSelection;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CartItemAndDiscountData {
    private final CartItem cartItem;
    private final List<DiscountSelection> discountList;

    public CartItemAndDiscountData(CartItem cartItem, List<? extends DiscountSelection> list) {
        this.cartItem = cartItem;
        // The unchecked cast only changes the static type of the list reference.
        this.discountList = (List<DiscountSelection>) list;
    }

    public final CartItem getCartItem() {
        return this.cartItem;
    }

    public final List<DiscountSelection> getDiscountList() {
        return this.discountList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartItemAndDiscountData)) {
            return false;
        }
        CartItemAndDiscountData cartItemAndDiscountData = (CartItemAndDiscountData) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so either
        // field may be null.
        if (!Intrinsics.areEqual(this.cartItem, cartItemAndDiscountData.cartItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.discountList, cartItemAndDiscountData.discountList);
    }

    @Override
    public int hashCode() {
        CartItem cartItem = this.cartItem;
        // A null field hashes as 0. The result is the item hash times 31 plus the list hash, so
        // equal objects give equal hashes.
        int hashCode = cartItem == null ? 0 : cartItem.hashCode();
        List<DiscountSelection> list = this.discountList;
        return (hashCode * 31) + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CartItemAndDiscountData(cartItem=" + this.cartItem + ", discountList=" + this.discountList + ')';
    }
}
