/*
 * Declares cart storage for a slave device on top of CartInteractor: lookup of carts by store id
 * and payload, quantity updates by cart id, and batch insert, delete and save of items or carts,
 * whose wildcard lists accept lists of any CartPayload or Cart subtype.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;

import java.util.List;

public interface SlaveCartRepository extends CartInteractor {

    List<Cart> findCartsByKey(String storeId, CartPayload cartPayload);

    /**
     * update quantity
     *
     * @param cartId
     * @param quantity
     */
    void updateItemQuantity(String cartId, int quantity);

    /**
     * insert cart items
     *
     * @param cartPayloads
     */
    void insertItems(List<? extends CartPayload> cartPayloads);

    /**
     * delete cart items
     *
     * @param cartPayloads
     */
    void deleteItems(List<? extends CartPayload> cartPayloads);

    void saveCarts(List<? extends Cart> carts);
}
