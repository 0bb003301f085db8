/*
 * Immutable value holder pairing a map from string keys to cart lists with a single cart;
 * equality, hash code and text form use both fields, and only the map has a getter.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SavedCarts {

    private final HashMap<String, List<Cart>> map;
    private final Cart currentCart;

    public SavedCarts(HashMap<String, List<Cart>> map, Cart currentCart) {
        this.map = map;
        this.currentCart = currentCart;
    }

    public final HashMap<String, List<Cart>> getMap() {
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SavedCarts)) {
            return false;
        }
        SavedCarts other = (SavedCarts) o;
        // Intrinsics.areEqual is null-safe, so two holders with null maps compare equal; non-null
        // maps compare by entries.
        if (!Intrinsics.areEqual(map, other.map)) {
            return false;
        }
        if (!Intrinsics.areEqual(currentCart, other.currentCart)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; for example, a null map and a null cart give 0 * 31 + 0 = 0.
        int result = (map == null ? 0 : map.hashCode()) * 31;
        return result + (currentCart != null ? currentCart.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SavedCarts(map=" + map + ", currentCart=" + currentCart + ")";
    }

}
