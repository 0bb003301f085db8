package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountSelection;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * The item chooser screen as ItemReturnPresenter sees it (ChooseItemActivity): it shows the cart
 * item being added, edited or returned and the item discounts that may apply to it, hears when the
 * cart took the change, and gives the reason texts written into the cart edit log.
 */
public interface ItemIngredientView extends BaseView {

    void showCartItem(CartItem cartItem);

    /** The item discounts, each marked applied when the cart item already has it. */
    void showDiscounts(List<DiscountSelection> selections);

    /** The add, return or update went into the cart. */
    void onCartUpdated();

    /** Reason logged for a return of units. */
    String getItemName();

    /** Reason logged for a reduced weight. */
    String getWeightReductionReason();
}
