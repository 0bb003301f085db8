package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;

import java.util.HashMap;
import java.util.List;

/**
 * The open bills other than the staging cart, grouped by table (see CartUtils.groupByTable), with
 * a copy of the staging cart.
 */
public final class StagingCartResult {
    private final HashMap<String, List<Cart>> map;
    private final Cart cart;

    public StagingCartResult(HashMap<String, List<Cart>> map, Cart cart) {
        this.map = map;
        this.cart = cart;
    }

    public HashMap<String, List<Cart>> getMap() {
        return map;
    }

    public Cart getCart() {
        return cart;
    }
}
