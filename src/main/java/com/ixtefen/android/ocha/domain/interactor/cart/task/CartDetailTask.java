/*
 * Produces the CartItem shown on the cart details screen. It either creates a fresh item with
 * quantity 1 or finds an existing one by cartClientId, searching the staging cart's cartItems
 * first and then its stagingItems. With no clientId it only resolves the modifier sets behind the
 * item's chosen options. With a clientId it finds the catalogue Item, from the grid or else the
 * repository, links it onto the cart item, and fills the Item's pendingUpdates with its enabled,
 * active modifier sets sorted by sequence. An existing item is returned by reference from the
 * staging cart's lists, so changes made here show up in those lists.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierSetRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Builds a new CartItem for cart details screen
 * takes care of finding the item to be associated with this CartItem
 * and pre-adding modifiers (if any)
 */
public class CartDetailTask extends BaseTask<CartItem> {

    /**
     * Holds the cartItems and stagingItems lists that findCartItem searches when a cartClientId is
     * set.
     */
    private final StagingCart stagingCart;
    private final IngredientRepository itemRepository;
    private final ModifierSetRepository modifierSetRepository;
    /**
     * Its items list is searched for the clientId before falling back to the repository.
     */
    private final GridState itemGrid;
    /**
     * Id of the catalogue item; when empty, createObservable takes the modifiers-only path.
     */
    private String clientId;
    /**
     * Id of an existing cart item; when empty, findCartItem creates a new one.
     */
    private String cartClientId;

    protected CartDetailTask(StagingCart stagingCart,
                             IngredientRepository itemRepository,
                             ModifierSetRepository modifierSetRepository,
                             GridState itemGrid,
                             JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.itemRepository = itemRepository;
        this.stagingCart = stagingCart;
        this.modifierSetRepository = modifierSetRepository;
        this.itemGrid = itemGrid;
    }

    /**
     * createObservable reads this value when it runs and captures it, so set it before the task
     * builds its observable.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Unlike clientId, this is read later, inside the emitted callbacks, through findCartItem.
     */
    public void setCartClientId(String cartClientId) {
        this.cartClientId = cartClientId;
    }

    @Override
    protected Observable<CartItem> createObservable() {

        // load modifiers only
        if (StringUtils.isEmpty(clientId)) {
            // fromCallable defers the lookup until subscription, so the staging cart is read at
            // that time rather than when the observable is built.
            return Observable.fromCallable(new Callable<CartItem>() {
                @Override
                public CartItem call() throws Exception {
                    // Try to fetch from cache first
                    CartItem ciCached = findCartItem();

                    // Returns without work when the item is null, so a cartClientId that matches
                    // nothing still yields a null result here.
                    attachModifierOptions(ciCached);
                    return ciCached;
                }
            });
        }

        // find a new or existing CartItem if item available
        final String _id = this.clientId;
        // The grid's items list is taken as it stands when createObservable runs, and concatMap
        // flattens the single lookup Observable that findItemInList returns.
        return Observable.just(itemGrid.items).concatMap(new Func1<List<Item>, Observable<Item>>() {
            @Override
            public Observable<Item> call(List<Item> items) {
                return findItemInList(items);
            }

            // Returns the first grid item whose clientId matches, as a copy; a miss falls through
            // to the repository.
            public Observable<Item> findItemInList(List<Item> items) {
                for (Item item : items) {
                    if (_id.equals(item.clientId)) {
                        return Observable.just(item.copy());
                    }
                }

                return itemRepository.getById(_id);
            }
        }).map(new Func1<Item, CartItem>() {
            @Override
            public CartItem call(Item item) {
                return buildCartItem(item);
            }

            // Only when both the catalogue item and the cart item exist are the item's id, type
            // and category copied onto the cart item and its modifier sets attached.
            public CartItem buildCartItem(Item item) {
                // Null when cartClientId is set but matches neither list, so the assignments below
                // are skipped.
                final CartItem ciCached = findCartItem();
                if (item != null && ciCached != null) {
                    // also save the item source in the cart item
                    ciCached.itemSource = item;
                    ciCached.itemId = item.clientId;
                    ciCached.cartItemType = item.itemType;
                    ciCached.categoryId = item.categoryId;
                    // Fills pendingUpdates on the same Item just stored as itemSource, so the cart
                    // item sees the sorted sets through it.
                    attachModifierSets(item);
                }
                return ciCached;
            }
        });
    }

    /**
     * An empty cartClientId gives a new CartItem with quantity 1. Otherwise the first match in
     * cartItems wins over stagingItems, and null is returned if neither list holds the id.
     */
    private CartItem findCartItem() {
        CartItem ciCached;
        if (StringUtils.isEmpty(cartClientId)) {
            // create new cart item
            ciCached = new CartItem();
            ciCached.quantity = 1;
        } else {
            // load an existing CartItem from cache
            ciCached = findByClientId(cartClientId, stagingCart.cartItems);
            if (ciCached == null) {
                ciCached = findByClientId(cartClientId, stagingCart.stagingItems);
            }
        }
        return ciCached;
    }

    /**
     * Linear search returning the first entry with an equal clientId; a null list returns null.
     */
    private CartItem findByClientId(String cartClientId, List<CartItem> stagingItems) {
        // load an existing CartItem from cache
        if (stagingItems != null) {
            for (CartItem _item : stagingItems) {
                if (_item.clientId.equals(cartClientId)) {
                    return _item;
                }
            }
        }
        return null;
    }

    /**
     * Leaves pendingUpdates untouched when the item is null or has no modSets. Otherwise it always
     * replaces pendingUpdates, with an empty list if no entry is enabled and active, or if the
     * repository returns null for every id.
     */
    private void attachModifierSets(Item item) {
        if (item == null
                || item.modSets == null
                || item.modSets.size() < 1) {
            return;
        }

        List<ModifierSet> itemModifierSets = new ArrayList<>();
        for (ModifierSetItem msi : item.modSets) {
            // Both flags must be true; a set that is enabled but inactive is skipped.
            if (msi.enabled && msi.isActive) {
                // get modifier set
                ModifierSet ms = modifierSetRepository.getByClientId(msi.modSetClientId);
                if (ms != null) {
                    itemModifierSets.add(ms);
                }
            }
        }

        // sort
        Collections.sort(itemModifierSets, new Comparator<ModifierSet>() {
            @Override
            public int compare(ModifierSet lhs, ModifierSet rhs) {
                return compareBySequence(lhs, rhs);
            }

            public int compareBySequence(ModifierSet lhs, ModifierSet rhs) {
                if (lhs.sequence < rhs.sequence) {
                    return -1;
                } else if (lhs.sequence > rhs.sequence) {
                    return 1;
                }
                return 0;
            }
        });

        item.pendingUpdates = itemModifierSets;
    }

    /**
     * Only options that have a modSetClientId and no sourceModifierSet yet are fetched, so calling
     * this again does not reload options that are already filled.
     */
    private void attachModifierOptions(CartItem cartItem) {
        // load the modifier set for every option
        if (cartItem != null
                && cartItem.modifierOptionList != null
                && cartItem.modifierOptionList.size() >= 1) {
            for (CartModifierOption option : cartItem.modifierOptionList) {
                if (option.modSetClientId != null && option.sourceModifierSet == null) {
                    // load the parent modifiers set
                    option.sourceModifierSet = modifierSetRepository.getByClientId(option.modSetClientId);
                }
            }

            // and the modifier set for cart item
            if (cartItem.itemSource != null) {
                // This runs only inside the non-empty-options branch, so a cart item with no
                // options never has its itemSource's modifier sets attached.
                attachModifierSets(cartItem.itemSource);
            }
        }
    }
}
