/*
 * Adds one item line to the shared staging cart, or raises the quantity of the last line when the
 * new entry matches it. Callers configure the task through chained setters and then run it. The
 * base task's pipeline calls subscribe on the cart, recalculates fees and posts a change event,
 * and createObservable here limits that chain to one emission. subscribe uses canMerge to choose
 * between merging and appending; canMerge compares item id, note, price, discounts and modifier
 * options against the last line only. A new line gets the explicitly chosen discounts, or, when
 * none are chosen, the percentage discounts matching the item's category.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.ItemPriceNullException;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class AddItemToCartTask extends BaseCartTask {

    /**
     * Grid state whose modifierMap values are searched for category-based discount ids, both when
     * auto-applying discounts and when comparing discounts for a merge.
     */
    private final GridState gridModel;
    /**
     * Passed into a new CartItem and compared, order-independently, against the last line's
     * modifier options.
     */
    public List<CartModifierOption> modifierOptions;
    private Item item;
    private ItemPrice itemPrice;
    private String note;
    /**
     * Discounts chosen for this item; when non-empty they are applied to a new line in place of
     * the category auto-discounts, and their clientIds count as the new line's discounts in
     * hasSameDiscounts.
     */
    private List<Discount> modifierGroups;
    /**
     * Defaults of 1 and ONE hold only until a setter changes them; nothing in this class restores
     * them after a run.
     */
    private int quantity = 1;
    private BigDecimal weight = BigDecimal.ONE;

    public AddItemToCartTask(EventBus eventBus, StagingCart stagingCart,
                             CalculateCartFeeTask feeTask, GridState createGridReq,
                             JobExecutor threadExecutor,
                             SchedulerProvider schedulerProvider) {
        super(eventBus, stagingCart, feeTask, threadExecutor, schedulerProvider);
        gridModel = createGridReq;
    }

    /**
     * Each setter returns this so calls can be chained, as AddItemWithStockCheckTask does.
     */
    public AddItemToCartTask setItem(Item item) {
        this.item = item;
        return this;
    }

    public AddItemToCartTask setItemPrice(ItemPrice itemPrice) {
        this.itemPrice = itemPrice;
        return this;
    }

    public AddItemToCartTask setNote(String note) {
        this.note = note;
        return this;
    }

    public AddItemToCartTask setModifierGroups(List<Discount> modifierGroups) {
        this.modifierGroups = modifierGroups;
        return this;
    }

    public AddItemToCartTask setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public AddItemToCartTask setWeight(BigDecimal weight) {
        this.weight = weight;
        return this;
    }

    public AddItemToCartTask setModifierOptions(List<CartModifierOption> modifierOptions) {
        this.modifierOptions = modifierOptions;
        return this;
    }

    /**
     * Sets the flag on the shared cart immediately, not inside the observable chain.
     */
    public void enableCart() {
        this.cart.enabled = true;
    }

    /**
     * Runs inside the base task's fromCallable, so the cart is changed before fees are
     * recalculated and the event is posted.
     */
    @Override
    protected void subscribe(StagingCart stagingCart) {
        // Creates the list on first use so the isEmpty check and add below always have a list.
        if (stagingCart.stagingItems == null) {
            stagingCart.stagingItems = new ArrayList<CartItem>();
        }

        // compare new item with the last item
        CartItem lastItem = null;
        // Only the last line is a merge candidate: with lines [A, B], adding A again appends a
        // third line instead of merging with the first.
        if (!stagingCart.stagingItems.isEmpty()) {
            lastItem = stagingCart.stagingItems.get(stagingCart.stagingItems.size() - 1);
        }

        if (lastItem != null && canMerge(lastItem, this.item, this.modifierOptions)) {
            // merge quantity
            lastItem.quantity += this.quantity;
        } else {
            // If createCartItem throws ItemPriceNullException, nothing is added and dirty stays
            // unchanged.
            CartItem cartItem = createCartItem(item, note, itemPrice, quantity, weight, modifierOptions);
            stagingCart.stagingItems.add(cartItem);
            // apply each selected discount
            if (this.modifierGroups != null && !this.modifierGroups.isEmpty()) {
                // Each chosen discount is applied to the new line through
                // CartDiscountUtils.applyDiscountToItem.
                for (Discount modGroup : this.modifierGroups) {
                    applyModifierGroup(stagingCart, cartItem, modGroup);
                }
            } else {
                // auto apply % discount to item
                CartDiscountUtils.updateItemDiscountUsages(stagingCart, cartItem, CartDiscountUtils.getDiscountIdsForCategory(item != null ? item.categoryId : "", gridModel.modifierMap.values()));
            }
        }
        // Set on both paths, whether the quantity was merged or a line was appended.
        stagingCart.dirty = true;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // The operator take(1) is applied to the whole chain built by the base task.
        return super.createObservable().take(1);
    }

    /**
     * The price is resolved in order: the explicit itemPrice, otherwise the item's only price when
     * it has exactly one, otherwise ItemPriceNullException. Example: an item with prices [small,
     * large] and no itemPrice throws; with one price, that price is used.
     */
    private CartItem createCartItem(Item item, String note, ItemPrice itemPrice, int quantity, BigDecimal weight, List<CartModifierOption> modifierOptions) {
        CartItem cartItem;
        if (itemPrice != null) {
            cartItem = new CartItem(item, note, itemPrice, modifierOptions);
        } else if (item != null && item.prices.size() == 1) {
            cartItem = new CartItem(item, note, item.prices.get(0), modifierOptions);
        } else {
            throw new ItemPriceNullException("item amount is null");
        }

        // Blanks the price name unless the item reports multiple valid prices; a null item leaves
        // the name as set by CartItem.
        if (item != null && !item.hasMultipleValidPrices()) {
            cartItem.cartItemPrice.name = "";
        }

        cartItem.itemSource = item;
        cartItem.quantity = quantity;
        cartItem.weight = weight;
        // unitFactor gets the same weight value as weight.
        cartItem.unitFactor = weight;

        return cartItem;
    }

    /**
     * Note and itemPrice are read from the task fields, not from parameters. The two note clauses
     * pass only when the notes are equal or both are empty. Example: "" with null passes, "x" with
     * "x" passes, and "" with "x" fails the second clause.
     */
    private boolean canMerge(CartItem lastItem, Item newItem, List<CartModifierOption> modifierOptions) {
        if (lastItem == null) {
            return false;
        }

        // Items without a source merge only with other sourceless lines whose price, discounts
        // and modifiers are the same.
        if (newItem == null) {
            return lastItem.itemSource == null &&
                    (StringUtils.isEmpty(lastItem.note) || lastItem.note.equals(note)) &&
                    (StringUtils.isEmpty(note) || note.equals(lastItem.note)) &&
                    (itemPrice == null || itemPrice.price.compareTo(lastItem.cartItemPrice.price) == 0) &&
                    hasSameDiscounts(lastItem) && hasSameModifiers(lastItem, modifierOptions);
        }

        // Prices are compared with compareTo, so 10.0 and 10.00 match. When no explicit price was
        // set, the item's first price must match the last line's price id and amount. Weighted
        // items never merge.
        return newItem.clientId.equals(lastItem.itemId)
                && !newItem.isWeighted() && // weight item can't merge
                (StringUtils.isEmpty(lastItem.note) || lastItem.note.equals(note)) && // avoid empty value
                (StringUtils.isEmpty(note) || note.equals(lastItem.note)) && // avoid empty value
                (itemPrice == null || (itemPrice.clientId.equals(lastItem.cartItemPrice.itemPriceId) && itemPrice.price.compareTo(lastItem.cartItemPrice.price) == 0)) &&
                (itemPrice != null || (newItem.prices.get(0).clientId.equals(lastItem.cartItemPrice.itemPriceId)) && newItem.prices.get(0).price.compareTo(lastItem.cartItemPrice.price) == 0) &&
                (hasSameDiscounts(lastItem) && hasSameModifiers(lastItem, modifierOptions));
    }

    /**
     * Null and empty modifier lists count as equal. Otherwise the sizes must match and each new
     * option's "id x quantity" key must be found in, and removed from, the set built from the last
     * line. Example: [A x1, B x2] matches [B x2, A x1], but not [A x2, B x2].
     */
    private boolean hasSameModifiers(CartItem lastItem, List<CartModifierOption> modifierOptions) {
        List<CartModifierOption> lastModifiers = lastItem.modifierOptionList;
        if (lastModifiers == null || lastItem.modifierOptionList.isEmpty()) {
            return modifierOptions == null || modifierOptions.isEmpty();
        } else if (modifierOptions == null || modifierOptions.isEmpty()) {
            return false;
        } else {

            if (lastModifiers.size() != modifierOptions.size()) {
                return false;
            }

            Set<String> optionIdQuantitySet = new HashSet<String>();
            for (CartModifierOption option : lastModifiers) {
                optionIdQuantitySet.add(option.modOptionClientId + "x" + option.modQuantity);
            }
            for (CartModifierOption option : modifierOptions) {
                if (optionIdQuantitySet.contains(option.modOptionClientId + "x" + option.modQuantity)) {
                    optionIdQuantitySet.remove(option.modOptionClientId + "x" + option.modQuantity);
                } else {
                    return false;
                }
            }

            return optionIdQuantitySet.isEmpty();
        }
    }

    /**
     * Compares two id sets. The first holds the discount ids of the last line's enabled and active
     * usages, resolved through the cart's charges. The second holds the chosen discounts'
     * clientIds plus the ids of enabled and active cart-level percentage usages whose discount
     * applies to this item's category. It returns true at once when the last line has no usages
     * and no discounts are chosen.
     */
    private boolean hasSameDiscounts(CartItem lastItem) {
        if ((lastItem.percentageDiscountUsages == null || lastItem.percentageDiscountUsages.isEmpty()) &&
                (modifierGroups == null || modifierGroups.isEmpty())) {
            return true;
        }
        // Maps each cart discount's clientId to the discount, so a usage's cartDiscountId can be
        // turned into a discountId.
        final Map<String, CartDiscount> cartDiscountMap = new HashMap<String, CartDiscount>();
        if (cart.cartCharges == null) {
            return false;
        }
        for (CartDiscount cartDiscount : cart.cartCharges) {
            cartDiscountMap.put(cartDiscount.clientId, cartDiscount);
        }
        Set<String> effectiveDiscountIds = new HashSet<String>();
        for (DiscountUsage usage : lastItem.percentageDiscountUsages != null ? lastItem.percentageDiscountUsages : new ArrayList<DiscountUsage>()) {
            if (usage.enabled && usage.isActive) {
                effectiveDiscountIds.add(cartDiscountMap.get(usage.cartDiscountId).discountId);
            }
        }

        Set<String> newItemDiscountIds = new HashSet<String>();
        if (this.modifierGroups != null) {
            for (Discount discount : this.modifierGroups) {
                newItemDiscountIds.add(discount.clientId);
            }
        }

        // An empty category id is passed when item is null.
        if (cart.percentDiscountUsageList != null) {
            Set<String> discounts = CartDiscountUtils.getDiscountIdsForCategory(item != null ? item.categoryId : "", gridModel.modifierMap.values());
            for (DiscountUsage usage : cart.percentDiscountUsageList) {
                CartDiscount cartDiscount = cartDiscountMap.get(usage.cartDiscountId);
                if (discounts.contains(cartDiscount.discountId) && usage.enabled && usage.isActive) {
                    newItemDiscountIds.add(cartDiscount.discountId);
                }
            }
        }

        // Set equality, so order and repeats do not affect the result.
        return effectiveDiscountIds.equals(newItemDiscountIds);
    }

    /**
     * Delegates to CartDiscountUtils.applyDiscountToItem with the cart, the discount and the new
     * line.
     */
    private void applyModifierGroup(StagingCart cart, CartItem cartItem, Discount modGroup) {
        CartDiscountUtils.applyDiscountToItem(cart, modGroup, cartItem);
    }

}
