/*
 * Listens on the event bus for CartEvents carrying lists of carts and reconciles the shared
 * staging cart with the cart of the same client id. RELOAD and UPDATE merge that cart into the
 * staging cart in place, rerun the fee calculation and post a CartChangedEvent; a disabled cart
 * hands over to the StagingCartCommit task instead; UPDATE_PRINT_COUNT only raises the print
 * count. Each event becomes one inner observable through flatMap, and events with no matching cart
 * or another action yield a single null. The merge helpers decide per list which side wins: synced
 * values for plain fields, staging state for discount activity, returns and weights.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Keeps the staging cart in sync with the carts carried by cart events.
 */
public final class SyncStagingCartTask extends CommunicationTask<Object> {

    /**
     * Shared, mutable staging cart; merges write into this instance, and its clientId selects
     * which synced cart applies.
     */
    private final StagingCart stagingCart;
    /**
     * Reused for every merge; setStagingCart is called on it before each createObservable.
     */
    private final CalculateCartFeeTask calculateCartFeeTask;
    /**
     * Used instead of merging when the matching synced cart is disabled; only its first emission
     * is taken.
     */
    private final StagingCartCommit newStagingCartTask;
    /**
     * Its modifierMap supplies the Discount for a cart discount's discountId when discounts are
     * re-applied to items.
     */
    private final GridState stagingMenuData;


    /**
     * Instantiates a new Sync staging cart task.
     *
     * @param stagingCart            the staging cart
     * @param calculateCartFeeTask   the calculate cart fee task
     * @param newStagingCartTask     the task used when the synced cart is disabled
     * @param stagingMenuData        the staging menu data, used to look up discounts
     * @param eventbus               the eventbus
     * @param executor               the executor
     * @param postExecutionThread the post execution thread
     */
    public SyncStagingCartTask(StagingCart stagingCart,
                               CalculateCartFeeTask calculateCartFeeTask,
                               StagingCartCommit newStagingCartTask,
                               GridState stagingMenuData,
                               EventBus eventbus,
                               JobExecutor executor,
                               SchedulerProvider postExecutionThread) {
        super(eventbus, executor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.calculateCartFeeTask = calculateCartFeeTask;
        this.newStagingCartTask = newStagingCartTask;
        this.stagingMenuData = stagingMenuData;
    }


    /**
     * Create observable.
     *
     * @return the observable
     */
    @Override
    protected Observable<Object> createObservable() {
        // Bus events enter through an emitter with LATEST backpressure, so only the newest
        // unhandled CartEvent is kept; flatMap then subscribes to each handler result without
        // waiting for earlier ones to finish.
        SyncStagingCartTask syncTask = this;
        return Observable.<CartEvent>create(
                emitter -> subscribeCartEvents(syncTask, emitter),
                Emitter.BackpressureMode.LATEST
        ).flatMap(event -> ((Observable<Object>) handleCartEvent(syncTask, event)
        )
        );
    }

    /**
     * Subscribes to CartEvent on the bus and forwards each event to the emitter; the cancellation
     * removes that subscription when the stream is unsubscribed.
     */
    private static final void subscribeCartEvents(SyncStagingCartTask task, final Emitter emitter) {
        final Subscription subscription = task.getCommunication().subscribe(CartEvent.class, (Subscriber) (new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                this.emitCartEvent((CartEvent) o);
            }

            public void emitCartEvent(CartEvent cartEvent) {
                emitter.onNext(cartEvent);
            }
        }));
        emitter.setCancellation(() -> {
            unsubscribeCartEvents(task, subscription);
        });
    }

    private static final void unsubscribeCartEvents(SyncStagingCartTask task, Subscription subscription) {
        task.getCommunication().unsubscribe(CartEvent.class, subscription);
    }

    /**
     * Picks the first cart in the event whose clientId equals the staging cart's, compared
     * null-safely, then chooses an inner observable by the event action.
     */
    private static final Observable handleCartEvent(SyncStagingCartTask task, CartEvent event) {
        Cart changedCart;
        List<Cart> carts = (List<Cart>) event.data;
        Observable observable = null;
        // Null event data is treated like a list without the staging cart's client id: no match.
        if (carts != null) {
            Iterator iterator = ((Iterable) carts).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (!Intrinsics.areEqual(((Cart) item).clientId, task.stagingCart.clientId)) {
                        continue;
                    }
                    changedCart = (Cart) item;
                    break;
                }
                changedCart = null;
                break;
            }
        } else {
            changedCart = null;
        }
        if (changedCart != null) {
            // RELOAD and UPDATE both merge; of the other actions only UPDATE_PRINT_COUNT is
            // handled, and the rest fall through to the null result.
            if (event.action != CartEvent.CartAction.RELOAD && event.action != CartEvent.CartAction.UPDATE) {
                if (event.action == CartEvent.CartAction.UPDATE_PRINT_COUNT) {
                    // The print count only grows: staging 2 and synced 3 gives 3, while staging 3
                    // and synced 2 stays 3.
                    if (task.stagingCart.printingCount < changedCart.printingCount) {
                        task.stagingCart.printingCount = changedCart.printingCount;
                    }
                    // The event carries a new StagingCart built from the staging cart, which is
                    // what ObserveStagingCartTask subscribers receive, while the inner observable
                    // emits the staging cart itself.
                    task.getCommunication().post(new CartChangedEvent(new StagingCart(task.stagingCart)));
                    observable = Observable.just(task.stagingCart);
                }
            } else if (!changedCart.enabled) {
                // A disabled synced cart is not merged; the result is the first emission of the
                // StagingCartCommit task.
                observable = task.newStagingCartTask.createObservable().take(1);
            } else {
                // The returned snapshot is the staging cart itself, changed in place, so the fee
                // task and the posted event both work on the merged state.
                StagingCart stagingCartSnapshot = task.mergeCartIntoStagingCart(task.stagingCart, changedCart);
                task.calculateCartFeeTask.setStagingCart(stagingCartSnapshot);
                // Only the first fee result is taken, so this branch posts at most one
                // CartChangedEvent per event.
                observable = task.calculateCartFeeTask.createObservable().take(1).map(calculatedCart -> {
                    return postStagingCartEvent(task, stagingCartSnapshot, calculatedCart);
                }
                );
            }
        }
        // Unmatched carts and unhandled actions still produce one item, a null.
        return observable == null ? Observable.just((Object) null) : observable;
    }

    /**
     * Posts a new StagingCart built from the merged snapshot and returns Unit as the item passed
     * downstream.
     */
    private static final Unit postStagingCartEvent(SyncStagingCartTask task, StagingCart stagingCartSnapshot, StagingCart calculatedCart) {
        task.getCommunication().post(new CartChangedEvent(new StagingCart(stagingCartSnapshot)));
        return Unit.INSTANCE;
    }


    // merges the synced cart into the staging cart, keeping returns and re-applying discounts switched on one side only
    private StagingCart mergeCartIntoStagingCart(StagingCart targetCart, Cart cart) {

        // Only a cart with the same clientId is merged; otherwise the target comes back untouched.
        // The target is changed in place and returned.
        if (cart != null && Intrinsics.areEqual(cart.clientId, targetCart.clientId)) {

            // backfill usages
            targetCart.mergeDiscountUsages(cart);

            // save current and new discount and its usage state to check later whether percentageDiscountUsages need to be updated
            Map currentDiscountStateMap = (Map) (new HashMap<>());
            // Records each discount's active flag before merging, keyed by cartDiscountId; with
            // duplicate ids the last usage wins.
            List percentDiscountUsageList = targetCart.percentDiscountUsageList;
            if (percentDiscountUsageList != null) {
                for (Object element : percentDiscountUsageList) {
                    DiscountUsage it = (DiscountUsage) element;
                    currentDiscountStateMap.put(it.cartDiscountId, it.isActive);
                }
            }

            // Same record for the synced cart; the two maps later show which discounts were
            // switched on or off on one side only.
            Map newDiscountStateMap = (Map) (new HashMap<>());
            List percentDiscountUsageList1 = cart.percentDiscountUsageList;
            if (percentDiscountUsageList1 != null) {
                for (Object element : percentDiscountUsageList1) {
                    DiscountUsage it = (DiscountUsage) element;
                    newDiscountStateMap.put(it.cartDiscountId, it.isActive);
                }
            }

            // merge items
            targetCart.cartItems = this.mergeStagingItems(targetCart.cartItems, cart.cartItems);

            // merge percentage discount
            targetCart.percentDiscountUsageList = this.mergePercentDiscountUsages(cart.percentDiscountUsageList, targetCart.percentDiscountUsageList);
            // Price discount usages get the same merge as percentage ones: synced usages also
            // present in the staging cart, with the staging active flag, then staging-only usages.
            targetCart.priceDiscountUsageList = this.mergePercentDiscountUsages(cart.priceDiscountUsageList, targetCart.priceDiscountUsageList);

            // merge charges
            targetCart.cartCharges = this.mergeClientIdItems(targetCart.cartCharges, cart.cartCharges);

            // merge modifiers
            targetCart.cartModifiers = cart.cartModifiers;

            // merge extra data
            targetCart.extraData = new Cart.ExtraData(cart.extraData);

            // check cross discounts for percentageDiscountUsages
            Map cartDiscountMap = (Map) (new HashMap<>());
            // Indexes the merged charges by clientId so a usage's cartDiscountId can find its
            // CartDiscount; null entries are skipped.
            List cartCharges = targetCart.cartCharges;
            if (cartCharges != null) {
                for (CartDiscount it : (List<CartDiscount>) cartCharges) {
                    if (it != null) {
                        cartDiscountMap.put(it.clientId, it);
                    }
                }
            }

            List itemDiscountUsages = targetCart.percentDiscountUsageList;
            if (itemDiscountUsages != null) {
                for (DiscountUsage itemDiscount : (List<DiscountUsage>) itemDiscountUsages) {
                    // Still active after merging, active in the synced cart and not active in the
                    // staging cart before: the discount is applied to the staging items. A missing
                    // state counts as not active.
                    if (itemDiscount.isActive && Intrinsics.areEqual(true, newDiscountStateMap.get(itemDiscount.cartDiscountId)) && !Intrinsics.areEqual(true, currentDiscountStateMap.get(itemDiscount.cartDiscountId))) {
                        CartDiscount cartDiscount = (CartDiscount) cartDiscountMap.get(itemDiscount.cartDiscountId);
                        if (cartDiscount != null) {
                            Discount discount = (Discount) this.stagingMenuData.modifierMap.get(cartDiscount.discountId);
                            CartDiscountUtils.applyUsageToItems(itemDiscount.cartDiscountId, discount, targetCart.stagingItems);
                        }
                    } else if (itemDiscount.isActive && Intrinsics.areEqual(true, currentDiscountStateMap.get(itemDiscount.cartDiscountId)) && !Intrinsics.areEqual(true, newDiscountStateMap.get(itemDiscount.cartDiscountId))) {
                        // Still active after merging, active in the staging cart before but not in
                        // the synced cart: the discount is applied to the synced cart's items
                        // instead.
                        CartDiscount cartDiscount = (CartDiscount) cartDiscountMap.get(itemDiscount.cartDiscountId);
                        if (cartDiscount != null) {
                            Discount discount = (Discount) this.stagingMenuData.modifierMap.get(cartDiscount.discountId);
                            CartDiscountUtils.applyUsageToItems(itemDiscount.cartDiscountId, discount, cart.cartItems);
                        }
                    } else if (!itemDiscount.isActive) {
                        // An inactive cart-level usage switches off every active per-item usage
                        // with the same cartDiscountId in the staging items, so item usages follow
                        // the cart-level state.
                        String discountId = itemDiscount.cartDiscountId;
                        List stagingItems = targetCart.stagingItems;
                        if (stagingItems != null) {
                            for (Object item : stagingItems) {
                                CartItem cartItem = (CartItem) item;
                                List subPercentageDiscountUsages = cartItem.percentageDiscountUsages;
                                if (subPercentageDiscountUsages != null) {
                                    for (DiscountUsage subPercentageDiscount : (List<DiscountUsage>) subPercentageDiscountUsages) {
                                        if (subPercentageDiscount.isActive && Intrinsics.areEqual(subPercentageDiscount.cartDiscountId, discountId)) {
                                            subPercentageDiscount.isActive = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Taken from the synced cart as they are, replacing the staging values.
            targetCart.tableInfos = cart.tableInfos;
            targetCart.note = cart.note;
            targetCart.customerCount = cart.customerCount;
            targetCart.tableNumber = cart.tableNumber;
            targetCart.membership = cart.membership;
        }

        return targetCart;
    }

    /**
     * Merge staging items.
     *
     * @param oldCartItems the items currently in the staging cart
     * @param newCartItems the items of the synced cart
     * @return the list
     */
    private List<CartItem> mergeStagingItems(List<? extends CartItem> oldCartItems, List<? extends CartItem> newCartItems) {
        // Indexes the current items by clientId; the result follows the synced order, and current
        // items absent from the synced list are dropped.
        Map oldCartItemsMap = (Map) (new HashMap<>());
        if (oldCartItems != null) {
            for (CartItem item : oldCartItems) {
                oldCartItemsMap.put(item.clientId, item);
            }
        }

        List stagingItems = (List) (new ArrayList());
        if (newCartItems != null) {
            // reconcile each synced item with the current one of the same client id
            for (CartItem newItem : newCartItems) {
                CartItem oldItem = (CartItem) oldCartItemsMap.get(newItem.clientId);
                // A disabled current item takes the place of its synced counterpart unchanged.
                if (oldItem != null && !oldItem.enabled) {
                    stagingItems.add(oldItem);
                } else {
                    // merge usages
                    List percentageDiscountUsages = this.mergePercentDiscountUsages(newItem.percentageDiscountUsages, oldItem != null ? oldItem.percentageDiscountUsages : null);
                    newItem.percentageDiscountUsages = percentageDiscountUsages;
                    // Keeps returns made on the staging side: returned 2 and synced quantity 5
                    // gives returned 2 and quantity 3. A synced quantity of 2 or less is left
                    // unadjusted.
                    if (oldItem != null && oldItem.returnedQuantity > 0 && newItem.quantity > oldItem.returnedQuantity) {
                        newItem.returnedQuantity = oldItem.returnedQuantity;
                        newItem.quantity = newItem.quantity - oldItem.returnedQuantity;
                    }

                    // A current item whose weight differs from its unitFactor keeps its weight
                    // over the synced one; unitFactor is then set equal to the weight either way.
                    if (oldItem != null && !Intrinsics.areEqual(oldItem.unitFactor, oldItem.weight)) {
                        newItem.weight = oldItem.weight;
                    }
                    newItem.unitFactor = newItem.weight;

                    stagingItems.add(newItem);
                }
            }
        }
        return stagingItems;
    }

    /**
     * Merge discount item usages list.
     *
     * @param oldItemUsages the item usages gotten from sync
     * @param newItemUsages the item usages currently in the staging cart
     * @return the list
     */
    private List<DiscountUsage> mergePercentDiscountUsages(List<? extends DiscountUsage> oldItemUsages, List<? extends DiscountUsage> newItemUsages) {
        // Result: synced usages whose cartDiscountId also appears in the staging list, each taking
        // the staging isActive, followed by staging-only usages. Synced [A off, B] with staging [A
        // on, C] gives [A on, C], and B is dropped. If either list is null the result is empty.
        List mergedDiscountUsages = (List) (new ArrayList());
        Map newItemUsageMap = null;
        if (newItemUsages != null) {
            // Capacity size/0.75+1, at least 16, holds all entries without rehashing; 20 usages
            // give 27. Duplicate ids keep the last usage.
            newItemUsageMap = (Map) (new LinkedHashMap(Math.max((int) (newItemUsages.size() / 0.75f) + 1, 16)));
            for (DiscountUsage it : newItemUsages) {
                newItemUsageMap.put(it.cartDiscountId, it);
            }
        }

        List oldUsageIds = null;
        if (oldItemUsages != null) {
            Collection destination = (Collection) (new ArrayList(oldItemUsages.size()));
            for (DiscountUsage it : oldItemUsages) {
                destination.add(it.cartDiscountId);
            }
            oldUsageIds = (List) destination;
        }

        if (oldItemUsages != null) {
            for (DiscountUsage oldItem : (List<DiscountUsage>) oldItemUsages) {
                if (newItemUsageMap != null && newItemUsageMap.containsKey(oldItem.cartDiscountId)) {
                    DiscountUsage newUsageMatchingDiscountId = (DiscountUsage) newItemUsageMap.get(oldItem.cartDiscountId);
                    // The active flag of the synced usage object is overwritten with the staging
                    // one.
                    oldItem.isActive = newUsageMatchingDiscountId == null || newUsageMatchingDiscountId.isActive;
                    mergedDiscountUsages.add(oldItem);
                }
            }
        }

        List diffNewItemUsages = null;
        if (newItemUsages != null) {
            Collection diff = (Collection) (new ArrayList());
            for (DiscountUsage newItem : newItemUsages) {
                // usages are only added when the synced list exists and does not contain them
                if (oldUsageIds != null && !oldUsageIds.contains(newItem.cartDiscountId)) {
                    diff.add(newItem);
                }
            }
            diffNewItemUsages = (List) diff;
        }
        if (diffNewItemUsages != null && !diffNewItemUsages.isEmpty()) {
            mergedDiscountUsages.addAll((Collection) diffNewItemUsages);
        }

        return mergedDiscountUsages;
    }


    /**
     * Keeps every staging charge in its order and appends synced charges whose clientId the
     * staging list lacks, so staging charges win on duplicate ids; two null lists give an empty
     * list.
     */
    private List<CartDiscount> mergeClientIdItems(List<? extends CartDiscount> oldDiscounts, List<? extends CartDiscount> newDiscounts) {
        List discountsToAdd = (List) (new ArrayList());
        HashSet oldIdSet = new HashSet();
        if (oldDiscounts != null) {
            for (CartDiscount oldDiscount : oldDiscounts) {
                oldIdSet.add(oldDiscount.clientId);
            }
        }

        if (oldDiscounts != null) {
            discountsToAdd.addAll((Collection) oldDiscounts);
        }

        List diffNewDiscounts = null;
        if (newDiscounts != null) {
            Collection diff = (Collection) (new ArrayList());
            for (CartDiscount newDiscount : newDiscounts) {
                if (!oldIdSet.contains(newDiscount.clientId)) {
                    diff.add(newDiscount);
                }
            }
            diffNewDiscounts = (List) diff;
        }
        if (diffNewDiscounts != null && !diffNewDiscounts.isEmpty()) {
            discountsToAdd.addAll((Collection) diffNewDiscounts);
        }

        return discountsToAdd;
    }

}
