/*
 * Moves selected quantities of items out of a stored cart into a new cart. The selection map set
 * beforehand is checked against the staging cart, and the stored cart is loaded by the staging
 * cart's client id. Items are then split, and one shared fee task recalculates the new cart and
 * then the old one. Both carts are written in a single update, and the staging cart is reset and
 * broadcast. Failures before the write surface as SplitFailedExpcetion.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public final class SplitBillTask extends BaseTask<SplitResult> {

    private final StagingCart stagingCart;
    private final CartInteractor cartDataStore;
    private final CalculateCartFeeTask cartFeeTask;
    private final EventBus eventBus;
    /**
     * Maps a cart item clientId to the quantity to move. It must be set before createObservable,
     * because Observable.just reads the field when the chain is built.
     */
    private Map<String, Integer> selectedItems;

    public SplitBillTask(StagingCart stagingCart,
                         CartInteractor cartDataStore,
                         CalculateCartFeeTask cartFeeTask,
                         EventBus eventBus,
                         JobExecutor batchExecutor,
                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.cartDataStore = cartDataStore;
        this.cartFeeTask = cartFeeTask;
        this.eventBus = eventBus;
    }

    public final void setSelectedItems(Map<String, Integer> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override protected Observable<SplitResult> createObservable() {

        return Observable.just(selectedItems)
                .concatMap((Map<String, Integer> selectedItems) -> {
                    // The staging cart is checked only for having items; the split itself works on
                    // the stored cart loaded next.
                    if (selectedItems == null || selectedItems.isEmpty() || stagingCart.cartItems == null || stagingCart.cartItems.isEmpty()) {
                        return Observable.error(new SplitFailedExpcetion("Not a valid cart or select item is empty"));
                    }

                    // The split is built from the stored copy of the cart; every error branch
                    // after this point returns without writing anything.
                    return cartDataStore.loadByKey(stagingCart.clientId).concatMap(oldCart -> {
                        if (oldCart == null) {
                            return Observable.error(new SplitFailedExpcetion("Can't find the corresponding cart in DB"));
                        }

                        final List<CartItem> newCartItemList = new ArrayList<>();
                        boolean isAllItemsRemoved = true;
                        for (CartItem cartItem : oldCart.cartItems) {
                            // Disabled items are skipped and never count as moved or remaining.
                            if (cartItem.enabled && selectedItems.containsKey(cartItem.clientId)) {
                                final int selectedNumber = selectedItems.get(cartItem.clientId);
                                final int oldNumber = cartItem.quantity;
                                // Selecting the full quantity or more moves the whole item. For
                                // example, quantity 2 with 3 selected copies the item and disables
                                // the original, which stays in the old cart as disabled.
                                if (selectedNumber >= oldNumber) {
                                    CartItem newCartItem = CartItem.copyItem(cartItem);
                                    newCartItemList.add(newCartItem);
                                    cartItem.enabled = false;
                                } else if (selectedNumber > 0) {
                                    CartItem newCartItem = CartItem.copyItem(cartItem);
                                    newCartItem.quantity = selectedNumber;
                                    newCartItemList.add(newCartItem);

                                    cartItem.quantity -= selectedNumber;
                                    isAllItemsRemoved = false;
                                }
                            } else if (cartItem.enabled) {
                                //old enabled item still need to sync
                                isAllItemsRemoved = false;
                            }
                        }

                        // The split needs at least one moved item and at least one enabled item
                        // left behind; moving nothing or every enabled item is rejected.
                        if (!newCartItemList.isEmpty() && !isAllItemsRemoved) {

                            // Moved items are renumbered 1, 2, 3 … in the order they appear in the
                            // stored cart.
                            int index = 1;
                            for (CartItem cartItem : newCartItemList) {
                                cartItem.sequence = index++;
                            }
                            Cart newCart = Cart.cloneForNewOrder(oldCart, newCartItemList);

                            //calculate fee for new cart
                            StagingCart newCartFee = new StagingCart();
                            newCartFee.copyFromCart(newCart);
                            // The fee task is shared. concatMap ensures the old cart is set on it
                            // only after the new cart's first fee result has been taken, so the
                            // two calculations do not overwrite each other's staging cart.
                            cartFeeTask.setStagingCart(newCartFee);

                            return cartFeeTask.createObservable().take(1).map(result -> {
                                // totalPrice is taken from the display total returned by the fee
                                // calculation.
                                newCart.totalPrice = result.totalDisplay;
                                newCart.totalDisplay = result.totalDisplay;
                                newCart.includedTaxDisplay = result.includedTaxDisplay;
                                newCart.addedTaxDisplay = result.addedTaxDisplay;
                                newCart.addedServiceChargeDisplay = result.addedServiceChargeDisplay;
                                newCart.discountsDisplay = result.discountsDisplay;
                                newCart.roundingDisplay = result.roundingDisplay;
                                return newCart;
                            }).concatMap(result -> {
                                //re-calculate old cart total
                                StagingCart oldCartFee = new StagingCart();
                                // The loop already reduced quantities and disabled moved items on
                                // this cart, so its recalculated totals cover only what remains.
                                oldCartFee.copyFromCart(oldCart);
                                cartFeeTask.setStagingCart(oldCartFee);
                                return cartFeeTask.createObservable().take(1).map(resultCart -> {
                                    oldCart.totalPrice = resultCart.totalDisplay;
                                    oldCart.totalDisplay = resultCart.totalDisplay;
                                    oldCart.includedTaxDisplay = resultCart.includedTaxDisplay;
                                    oldCart.addedTaxDisplay = resultCart.addedTaxDisplay;
                                    oldCart.addedServiceChargeDisplay = resultCart.addedServiceChargeDisplay;
                                    oldCart.discountsDisplay = resultCart.discountsDisplay;
                                    oldCart.roundingDisplay = resultCart.roundingDisplay;
                                    return oldCart;
                                });
                            }).concatMap(resultCart -> {

                                ArrayList<Cart> cartList = new ArrayList<>();
                                // Both carts get status 1 and are saved together in one
                                // updateCarts call.
                                oldCart.setStatus(1);
                                cartList.add(oldCart);
                                newCart.setStatus(1);
                                cartList.add(newCart);

                                return cartDataStore.updateCarts(cartList).take(1).map(cartResultList -> {
                                    // The staging cart is cleared only after the write succeeds,
                                    // and the posted event carries a StagingCart built from the
                                    // cleared one.
                                    stagingCart.reset();
                                    eventBus.post(new CartChangedEvent(new StagingCart(stagingCart)));
                                    oldCart.setStatus(1);
                                    newCart.setStatus(1);
                                    return new SplitResult(oldCart, newCart);
                                });
                            });
                        } else {
                            return Observable.error(new SplitFailedExpcetion("Split bill failed with empty cart items in the new cart!! or Can't split all items from old cart"));
                        }
                    });
                });
    }

}
