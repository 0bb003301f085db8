/*
 * Holds two carts together with the list they came from; only the two carts are exposed.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import java.util.List;

public final class CartPair {
    private final List<Cart> carts;
    private final Cart first;
    private final Cart second;

    public CartPair(List<? extends Cart> carts, Cart first, Cart second) {
        // Unchecked cast; the list is kept by reference.
        this.carts = (List<Cart>) carts;
        this.first = first;
        this.second = second;
    }

    public final Cart getFirst() {
        return this.first;
    }

    public final Cart getSecond() {
        return this.second;
    }
}
