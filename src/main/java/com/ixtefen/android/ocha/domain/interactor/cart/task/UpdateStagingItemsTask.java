/*
 * Updates one item in a staging cart. subscribe first strips every discount attached to the item.
 * It then looks the item up by client id in both the staging list and the cart list, and marks the
 * cart dirty. In the staging list an enabled match is removed outright. In the cart list an
 * enabled match is disabled and takes the new quantities. Any staging promotion then replaces the
 * addition with the same object id in the task's own cart field, not in the subscribed cart.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.Iterator;
import java.util.List;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class UpdateStagingItemsTask extends BaseCartTask {

    private CartItem stagingItem;
    private CartEditing stagingPromotion;

    public UpdateStagingItemsTask(
            EventBus bus,
            StagingCart cart,
            CalculateCartFeeTask calculateCartFeeTask,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(bus, cart, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }

    public void setStagingItem(CartItem stagingItem) {
        this.stagingItem = stagingItem;
    }

    public void setStagingPromotion(CartEditing stagingPromotion) {
        this.stagingPromotion = stagingPromotion;
    }

    @Override
    protected void subscribe(StagingCart vCart) {

        // Discounts are stripped before the lists are searched; a null result means there is
        // nothing to strip.
        List<CartDiscount> discounts = CartDiscountUtils.getItemCartDiscounts(vCart, stagingItem);
        if (discounts != null) {
            for (CartDiscount promo : discounts) {
                CartDiscountUtils.removeCartDiscountFromItem(vCart, promo, stagingItem);
            }
        }

        // With removeFixedAddons true, the match is removed from stagingItems; with false, the
        // match in cartItems is updated in place.
        updateStagingItem(stagingItem, vCart.stagingItems, true);
        updateStagingItem(stagingItem, vCart.cartItems, false);

        vCart.dirty = true;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        return super.createObservable().take(1);
    }

    private void updateStagingItem(CartItem stagingItem, List<CartItem> items, boolean removeFixedAddons) {

        // A null list or item leaves everything unchanged.
        if (items == null || stagingItem == null) {
            return;
        }

        // remove old staging items
        CartItem item = null;
        Iterator<CartItem> itr = items.iterator();
        while (itr.hasNext()) {
            item = itr.next();
            // Only enabled items match; item is reset to null on each miss, so it is null after a
            // loop that finds nothing.
            if (item.clientId.equals(stagingItem.clientId) && item.enabled) {
                if (removeFixedAddons) {
                    // The item is removed through the list rather than the iterator, and the
                    // method returns at once, so the loop never continues over the changed list.
                    items.remove(item);
                    return;
                } else {
                    break;
                }
            } else {
                item = null;
            }
        }

        if (item == null) {
            return;
        }

        // update staging item
        item.enabled = false;
        item.quantity = stagingItem.quantity;
        item.returnedQuantity = stagingItem.returnedQuantity;

        // Weight is reset to the item's own unit factor and is not copied from stagingItem.
        item.weight = item.unitFactor;

        if (stagingPromotion != null) {
            // remove existing promotion addition
            if (cart.cartAdditions != null && !cart.cartAdditions.isEmpty()) {
                for (CartEditing p : cart.cartAdditions) {
                    if (p.objectId.equals(stagingPromotion.objectId)) {
                        cart.cartAdditions.remove(p);
                        break;
                    }
                }
            }
            // add new promotion addition
            cart.addAddition(stagingPromotion);
        }
    }
}
