/*
 * Applies an item edit to the staging cart handed to subscribe. First it puts an updated cart item
 * in place and rebuilds that item's discounts. Then it records or updates a return, delete or
 * weight-reduction entry in the cart's additions list. The setters must store the item, the edit
 * and the discount list before the task runs, since subscribe reads only these fields. Discounts
 * are reworked only when an item with the same clientId already sits in stagingItems or cartItems.
 * An edit with zero quantity can remove a matching entry but never adds a new one.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class CartObjectActionTask extends BaseCartTask {

    /**
     * Updated item that replaces the cart entry with the same clientId; its item discounts are
     * then rebuilt from itemDiscounts.
     */
    private CartItem discount;

    private CartEditing objectAction;
    private List<Discount> itemDiscounts;

    public CartObjectActionTask(EventBus eventBus, StagingCart stagingCart, CalculateCartFeeTask calculateCartFeeTask, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, stagingCart, calculateCartFeeTask, jobExecutor, schedulerProvider);
    }

    public void setDiscount(CartItem cartItem) {
        this.discount = cartItem;
    }

    public void setObjectAction(CartEditing cartEditing) {
        this.objectAction = cartEditing;
    }

    public void setItemDiscounts(List<Discount> itemDiscounts) {
        this.itemDiscounts = itemDiscounts;
    }

    @Override
    protected void subscribe(StagingCart stagingCart) {
        // The check also replaces the item. stagingItems is searched first, and cartItems is
        // searched only when stagingItems has no match.
        if (hasMatchingDiscount(stagingCart, this.discount)) {
            // Existing item discounts are removed first, so the list applied below replaces them
            // rather than stacking on top of them.
            if (this.discount.percentageDiscountUsages != null) {
                for (CartDiscount cartDiscount : CartDiscountUtils.getItemCartDiscounts(stagingCart, this.discount)) {
                    CartDiscountUtils.removeCartDiscountFromItem(stagingCart, cartDiscount, this.discount);
                }
            }
            if (this.itemDiscounts != null) {
                Iterator<Discount> it = this.itemDiscounts.iterator();
                while (it.hasNext()) {
                    CartDiscountUtils.applyDiscountToItem(stagingCart, it.next(), this.discount);
                }
            }
            // Marked dirty only when a matching item was found. An item in neither list leaves the
            // cart untouched.
            stagingCart.dirty = true;
        }
        // Any other action type, or a null edit, skips the additions list entirely.
        if (this.objectAction != null && (this.objectAction.objectAction.intValue() == CartObjectActionType.CART_OBJECT_ACTION_RETURN_ITEM.id || this.objectAction.objectAction.intValue() == CartObjectActionType.CART_OBJECT_ACTION_DELETE_ITEM.id || this.objectAction.objectAction.intValue() == CartObjectActionType.CART_OBJECT_ACTION_REDUCE_WEIGHT.id)) {
            if (stagingCart.cartAdditions != null && !stagingCart.cartAdditions.isEmpty()) {
                for (CartEditing cartEditing : stagingCart.cartAdditions) {
                    // An entry matches only when both the object id and the action type are the
                    // same as the incoming edit.
                    if (cartEditing.objectId.equals(this.objectAction.objectId) && cartEditing.objectAction.equals(this.objectAction.objectAction)) {
                        // For delete and weight reduction, a zero quantity drops the entry and any
                        // other quantity overwrites it. Returning right after the change stops the
                        // loop from reading the altered list.
                        if (this.objectAction.objectAction.intValue() != CartObjectActionType.CART_OBJECT_ACTION_RETURN_ITEM.id) {
                            if (this.objectAction.quantity.compareTo(BigDecimal.ZERO) == 0) {
                                stagingCart.cartAdditions.remove(cartEditing);
                            } else if (this.objectAction.objectAction.intValue() == CartObjectActionType.CART_OBJECT_ACTION_REDUCE_WEIGHT.id) {
                                cartEditing.quantity = this.objectAction.quantity;
                                if (cartEditing.quantity.equals(BigDecimal.ZERO)) {
                                    stagingCart.cartAdditions.remove(cartEditing);
                                }
                            } else {
                                cartEditing.quantity = this.objectAction.quantity;
                            }
                            return;
                        }
                        // A matching return entry is updated only while it is pending. A
                        // non-pending one is skipped, so the loop goes on and may end by adding a
                        // fresh entry.
                        if (cartEditing.pending) {
                            if (this.objectAction.quantity.compareTo(BigDecimal.ZERO) == 0) {
                                stagingCart.cartAdditions.remove(cartEditing);
                            } else {
                                cartEditing.quantity = this.objectAction.quantity;
                            }
                            return;
                        }
                    }
                }
            }
            // Reached when no entry was updated. For example, a delete of quantity 2 with no match
            // is appended and marks the cart dirty, while quantity 0 adds nothing.
            if (this.objectAction.quantity.compareTo(BigDecimal.ZERO) != 0) {
                stagingCart.addAddition(this.objectAction);
                stagingCart.dirty = true;
            }
        }
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // Only the first cart emitted by the base stream reaches subscribers, after which the
        // stream completes.
        return super.createObservable().take(1);
    }

    private boolean hasMatchingDiscount(StagingCart stagingCart, CartItem cartItem) {
        return stagingCart != null && (replaceMatchingItem(stagingCart.stagingItems, cartItem) || replaceMatchingItem(stagingCart.cartItems, cartItem));
    }

    // Replaces the last item with the same client id; true if one was found.
    private boolean replaceMatchingItem(List<CartItem> list, CartItem cartItem) {
        boolean replaced = false;
        if (list != null) {
            int i = -1;
            for (int i2 = 0; i2 < list.size(); i2++) {
                // The loop does not stop at a hit, so with duplicate client ids the highest index
                // is the one replaced.
                if (list.get(i2).clientId.equals(cartItem.clientId)) {
                    i = i2;
                }
            }
            if (i >= 0) {
                list.set(i, cartItem);
            }
            if (i >= 0) {
                replaced = true;
            }
        }
        return replaced;
    }
}
