/*
 * Merges the items of the current staging cart into another saved cart, recomputes the target's
 * totals, saves both carts and then clears the staging cart. createObservable checks the id given
 * to setTargetCartId and loads that cart. mergeIntoTargetCart then copies, renumbers and
 * rediscounts the staging items and appends them to the target. The fee task recalculates totals
 * and applyCartTotals copies them onto the target. saveMergedCarts stores a disabled copy of the
 * staging cart together with the target, and finishMerge resets the shared StagingCart and posts a
 * CartChangedEvent. setTargetCartId must be called before createObservable, because the id is read
 * when the chain is built.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

public final class CartMergeTask extends BaseTask<MergeResult> {
    private final CartInteractor cartDataStore;
    private final CalculateCartFeeTask cartFeeTask;
    private final EventBus eventBus;
    private final GridState stagingMenuData;
    private final StagingCart stagingCart;
    /**
     * Read once when createObservable builds the chain, so setting it again later does not change
     * a chain that is already built.
     */
    private String targetCartId;
    public CartMergeTask(StagingCart stagingCart,
                         CartInteractor cartInteractor,
                         GridState stagingMenuData,
                         CalculateCartFeeTask cartFeeTask,
                         EventBus eventBus,
                         JobExecutor batchExecutor,
                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.cartDataStore = cartInteractor;
        this.stagingMenuData = stagingMenuData;
        this.cartFeeTask = cartFeeTask;
        this.eventBus = eventBus;
    }

    public final void setTargetCartId(String targetCartId) {
        this.targetCartId = targetCartId;
    }

    @Override
    protected Observable<MergeResult> createObservable() {
        String targetId = targetCartId;
        // Rejects an empty id and a merge of the staging cart into itself. Either case fails with
        // MergeFailedExpcetion before storage is touched.
        if (!StringUtils.isEmpty(targetId) && !Objects.equals(targetId, stagingCart.clientId)) {
            CartMergeTask task = this;
            Observable observable = cartDataStore.loadByKey(targetId).flatMap(new Func1() {

                public Observable call(Object cart) {
                    return mergeIntoTargetCart(targetId, task, (Cart) cart);
                }
            });
            return observable;
        } else {
            return Observable.error((Throwable) (new MergeFailedExpcetion("Can't merge with invalid target cart id: " + targetId + " stage cart: " + stagingCart.clientId)));
        }
    }

    private static final Observable mergeIntoTargetCart(String targetId, CartMergeTask task, Cart existing) {
        // loadByKey can hand back null for an unknown id, and that case ends as an error instead
        // of a merge.
        if (existing == null) {
            return Observable.error((Throwable) (new MergeFailedExpcetion("Can't merge with not exist target cart id: " + targetId + " ")));
        } else if (existing.countEnabledItems() + task.stagingCart.countEnabledItems() > 128L) {
            return Observable.error((Throwable) (new ClientException(9000, "Too many item lines in the cart. Please separate the carts if you have more than 128 item lines.")));
        } else {
            // Stamps the target with values from the current LoginSession before it is saved.
            existing.deviceId = LoginSession.getValidUntil();
            existing.uid = LoginSession.getExpiresAt();
            existing.appType = LoginSession.getApplicationType().id;
            ArrayList extraItems = new ArrayList();
            List list = task.stagingCart.cartItems;
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                // Works on copies from CartItem.copyItem. Each copy is re-keyed to the target
                // cart's clientId and has its percentage discount usages cleared, so that only the
                // target's own discounts are reapplied below.
                CartItem item = CartItem.copyItem((CartItem) iterator.next());
                item.cartKey = existing.clientId;
                List usages = item.percentageDiscountUsages;
                if (usages != null) {
                    usages.clear();
                }

                extraItems.add(item);
            }

            // A staging cart with no items cannot be merged; error code 9003 is raised before
            // anything is saved.
            if (extraItems.isEmpty()) {
                return Observable.error((Throwable) (new ClientException(9003, "Can't merge with EMPTY cart items from current cart.")));
            } else {
                List cartItems = existing.cartItems;
                Iterator itemIterator = cartItems.iterator();
                // Starts at 1, so for an empty target the new items begin at sequence 2. For
                // example, target sequences 1, 4 and 3 give a maximum of 4, and three staged items
                // become 5, 6 and 7 in staging order.
                int maxSequence = 1;

                while (itemIterator.hasNext()) {
                    CartItem next = (CartItem) itemIterator.next();
                    if (next.sequence > maxSequence) {
                        maxSequence = next.sequence;
                    }
                }

                // merged items are appended after the highest sequence of the target cart
                int nextSequence = maxSequence + 1;
                Iterator newItemIterator = extraItems.iterator();

                while (newItemIterator.hasNext()) {
                    CartItem newItem = (CartItem) newItemIterator.next();
                    newItem.sequence = nextSequence++;
                    List itemUsages = newItem.percentageDiscountUsages;
                    if (itemUsages != null) {
                        itemUsages.clear();
                    }
                }

                // Indexes the target's enabled cart charges by clientId. A later charge with the
                // same clientId replaces an earlier one in the map.
                HashMap cartDiscountMap = new HashMap();
                List cartDiscounts = existing.cartCharges;
                if (cartDiscounts != null) {
                    Iterator discountIterator = cartDiscounts.iterator();

                    while (discountIterator.hasNext()) {
                        CartDiscount discount = (CartDiscount) discountIterator.next();
                        if (discount.enabled) {
                            Map discountMap = (Map) cartDiscountMap;
                            String clientId = discount.clientId;
                            discountMap.put(clientId, discount);
                        }
                    }
                }

                // Collects the cartDiscountId of each usage that is both active and enabled. A
                // null usage list skips discount reapplication entirely.
                List usageList = existing.percentDiscountUsageList;
                if (usageList != null) {
                    ArrayList activeDiscountIds = new ArrayList();
                    Iterator usageIterator = usageList.iterator();

                    while (usageIterator.hasNext()) {
                        DiscountUsage usage = (DiscountUsage) usageIterator.next();
                        if (usage.isActive && usage.enabled) {
                            activeDiscountIds.add(usage.cartDiscountId);
                        }
                    }

                    if (!((Collection) activeDiscountIds).isEmpty()) {
                        Iterator idIterator = activeDiscountIds.iterator();

                        while (idIterator.hasNext()) {
                            String id = (String) idIterator.next();
                            // Ids with no enabled charge in the map are skipped. Otherwise the
                            // modifier that the grid state's modifierMap holds for the charge's
                            // discountId is applied to the new items only, not to the items
                            // already in the target.
                            CartDiscount matchedDiscount = (CartDiscount) cartDiscountMap.get(id);
                            if (matchedDiscount != null) {
                                CartDiscountUtils.applyUsageToItems(id, task.stagingMenuData.modifierMap.get(matchedDiscount.discountId), (List) extraItems);
                            }
                        }
                    }
                }

                // Appending happens after the discounts are applied, so items already in the
                // target are never passed to applyUsageToItems.
                existing.cartItems.addAll((Collection) extraItems);
                CalculateCartFeeTask feeTask = task.cartFeeTask;
                // The fee task works on a StagingCart, so the merged target is copied into a fresh
                // one. setStagingCart changes the fee task's own state, so it must be called
                // before that task's createObservable.
                StagingCart feeCart = new StagingCart();
                feeCart.copyFromCart(existing);
                feeTask.setStagingCart(feeCart);
                // Only the first fee result is used; its display totals are written onto the
                // in-memory target, and then both carts are saved.
                return task.cartFeeTask.createObservable().take(1).map(resultCart -> applyCartTotals(existing, (StagingCart) resultCart)).flatMap(new Func1() {

                    public Observable call(Object mergedTarget) {
                        return saveMergedCarts(task, existing, (Cart) mergedTarget);
                    }
                });
            }
        }
    }

    /**
     * Copies the recalculated display totals onto the cart and returns that same cart. totalPrice
     * receives the same totalDisplay value as totalDisplay.
     */
    private static final Cart applyCartTotals(Cart cart, StagingCart resultCart) {
        cart.totalPrice = resultCart.totalDisplay;
        cart.totalDisplay = resultCart.totalDisplay;
        cart.includedTaxDisplay = resultCart.includedTaxDisplay;
        cart.addedTaxDisplay = resultCart.addedTaxDisplay;
        cart.addedServiceChargeDisplay = resultCart.addedServiceChargeDisplay;
        cart.discountsDisplay = resultCart.discountsDisplay;
        cart.roundingDisplay = resultCart.roundingDisplay;
        return cart;
    }

    private static final Observable saveMergedCarts(CartMergeTask task, Cart targetCart, Cart mergedTarget) {
        // Builds a Cart from the staging cart before finishMerge resets it, and marks it disabled.
        // mergedTarget is the same object as targetCart, because applyCartTotals returns its cart
        // argument.
        Cart original = new Cart((Cart) task.stagingCart);
        ArrayList carts = new ArrayList();
        original.enabled = false;
        original.setStatus(1);
        carts.add(original);
        targetCart.setStatus(1);
        carts.add(targetCart);
        // Both carts go to storage in one updateCarts call, each with status 1. Only the first
        // emission is taken, and the saved list is not read.
        return task.cartDataStore.updateCarts((List) carts).take(1).map(saved -> finishMerge(task, original, targetCart, (List) saved));
    }

    private static final MergeResult finishMerge(CartMergeTask task, Cart original, Cart targetCart, List saved) {
        // The reset runs only after a successful save, so a failed save leaves the staging cart as
        // it was. The event carries a new StagingCart built from the reset cart.
        task.stagingCart.reset();
        task.eventBus.post(new CartChangedEvent(new StagingCart(task.stagingCart)));
        return new MergeResult(original, targetCart);
    }
}
