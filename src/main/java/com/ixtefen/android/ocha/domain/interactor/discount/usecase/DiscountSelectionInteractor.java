/*
 * Builds the list of discounts offered for a cart item, each wrapped with a flag saying whether it
 * is already applied. It loads selectable discounts from the repository, keeps those without
 * category links or linked to the chosen category, and copies each one. Percentage charges on the
 * staging cart then override the copied values, and the item's active percentage usages mark
 * matching selections applied. Selections whose final value is zero or below are dropped. Callers
 * set the cart item and category before the task runs.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountSelection;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class DiscountSelectionInteractor extends BaseTask<List<DiscountSelection>>
{
    private DiscountRepository repository;
    /**
     * Optional; when null, no selection is marked applied.
     */
    private CartItem cart;
    private String categoryId;
    /**
     * Supplies the cart-level charges whose percentage values replace the stored discount values.
     */
    private final StagingCart cartSummary;

    public DiscountSelectionInteractor(StagingCart cartSummary, DiscountRepository repository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider)
    {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
        this.cartSummary = cartSummary;
    }

    public void setCart(CartItem cartItem)
    {
        cart = cartItem;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Observable<List<DiscountSelection>> createObservable()
    {
        // Snapshot of the cart field taken when the stream is built, so a later setCart does not
        // affect it.
        final CartItem cart = this.cart;
        return repository.getDiscountsForSelection().map(new Func1<List<Discount>, List<DiscountSelection>>()
        {
            @Override
            public List<DiscountSelection> call(List<Discount> discounts)
            {
                List<DiscountSelection> discountSelections = new ArrayList<>();
                // Indexed by the discount's clientId, which cart charges reference through
                // discountId.
                Map<String, DiscountSelection> discountSelectionMap = new HashMap<>();

                if (discounts != null) {
                    // Remove discount not belongs to the current categoryId
                    CollectionUtils.retainIf(discounts, new CollectionUtils.ItemFilter<Discount>() {
                        @Override
                        public boolean test(Discount item) {
                            // A discount with links passes only if some link's categoryCid equals
                            // the current categoryId; when that id is blank every linked discount
                            // is removed, while unlinked discounts always stay.
                            if (item.hasCategories()) {
                                if (!StringUtils.isBlank(categoryId)) {
                                    for (CategoryDiscount cd : item.categories) {
                                        if (cd.categoryCid.equals(categoryId)) {
                                            return true;
                                        }
                                    }
                                }
                                return false;
                            }
                            return true;
                        }
                    });

                    for (Discount disc : discounts) {
                        DiscountSelection selection = new DiscountSelection();
                        // Copies the discount so the value override below does not change the
                        // object the repository emitted.
                        selection.discount = new Discount(disc);
                        selection.applied = false;
                        discountSelectionMap.put(disc.clientId, selection);
                        discountSelections.add(selection);
                    }
                }


                // Indexed by the cart charge's own clientId, which usages reference through
                // cartDiscountId.
                Map<String, CartDiscount> cartDiscountMap = new HashMap<>();
                if (cartSummary.cartCharges != null && !cartSummary.cartCharges.isEmpty()) {
                    for (CartDiscount cd : cartSummary.cartCharges) {
                        // Only percentage charges are indexed and copied over; fixed-value charges
                        // are ignored here.
                        if (cd.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
                            cartDiscountMap.put(cd.clientId, cd);
                            DiscountSelection discountSelection = discountSelectionMap.get(cd.discountId);
                            if (discountSelection != null) {
                                // Found DiscountSelection for the CartDiscount
                                // Set the discount value accordingly
                                discountSelection.discount.value = cd.value;
                            }
                        }
                    }
                }

                if (cart != null && cart.percentageDiscountUsages != null){
                    for (DiscountUsage du : cart.percentageDiscountUsages) {
                        // Example: a usage with cartDiscountId c1 finds charge c1, whose
                        // discountId d1 marks selection d1 applied; a disabled or inactive usage,
                        // or an unknown id at either step, changes nothing.
                        if (du.enabled && du.isActive) {
                            CartDiscount cartDiscount = cartDiscountMap.get(du.cartDiscountId);
                            if (cartDiscount != null) {
                                DiscountSelection discountSelection = discountSelectionMap.get(cartDiscount.discountId);
                                if (discountSelection != null) {
                                    // Found DiscountSelection for the DiscountUsage
                                    // Mark this discount selection as applied
                                    discountSelection.applied = true;
                                }
                            }
                        }
                    }
                }

                // Drop discounts whose value is zero or negative
                Iterator<DiscountSelection> iterator = discountSelections.iterator();
                while (iterator.hasNext()) {
                    DiscountSelection selection = iterator.next();
                    // Runs after the override, so a charge value of zero removes a discount even
                    // when it is marked applied; for example, stored value 10 with a charge of 0
                    // gives a dropped selection.
                    if (selection.discount.value.compareTo(BigDecimal.ZERO) <= 0) {
                        iterator.remove();
                    }
                }

                return discountSelections;
            }
        });
    }
}
