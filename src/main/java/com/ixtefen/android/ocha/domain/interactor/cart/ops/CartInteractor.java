package com.ixtefen.android.ocha.domain.interactor.cart.ops;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;

import java.util.List;

import rx.Observable;

/**
 * Carts are keyed by String in the inherited SyncRepository, while the lookups below also take
 * long ids.
 */
public interface CartInteractor extends SyncRepository<Cart, String> {

    /**
     * Returns a boxed Long, so callers must allow for null rather than unboxing directly.
     */
    Long getCurrentCartId();

    Observable<List<Cart>> getActiveCarts();

    Observable<List<Cart>> getSavedCarts();

    Observable<List<Cart>> loadCartsById(long id);

    Observable<List<Cart>> loadCartsByIds(List<Long> ids);

    Observable<List<Cart>> loadCartsByNames(List<String> names);

    Observable<List<Cart>> getAllCarts();

    Observable<Boolean> canCheckout(List<Cart> carts);

    /**
     * Takes the print counts of the print logs onto the stored carts.
     */
    Observable<Boolean> updatePrintedCarts(List<PrintLog> printLogs);

    /**
     * Unlike the other cart operations, this one returns its result synchronously rather than
     * through an Observable.
     */
    List<Cart> applyPromotions(List<Cart> carts, List<PrintLog> printLogs);

    Observable<Cart> saveCart(Cart cart);

    Observable<Cart> updateCart(Cart cart);

    /**
     * The stored cart with this client id, or null when there is none.
     */
    Observable<Cart> loadByKey(String clientId);

    /**
     * All stored carts that are enabled.
     */
    Observable<List<Cart>> loadAll();

    Observable<List<Cart>> updateCarts(List<Cart> carts);

    Observable<List<Cart>> syncCarts(List<Cart> carts);

    Observable<Boolean> hasCart();

    /**
     * The pair carries numeric ids first and String names second.
     */
    Observable<FirstSecondPair<List<Long>, List<String>>> getCartItemIds();

    Observable<List<Cart>> calculateCartTotals(List<Cart> carts);

    Observable<List<Cart>> checkoutCarts(List<Cart> carts);

    /**
     * Adds one to the stored print count of the cart.
     */
    void markCartPrinted(String clientId);
}
