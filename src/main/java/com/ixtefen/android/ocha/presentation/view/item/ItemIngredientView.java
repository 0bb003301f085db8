package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountSelection;
import com.ixtefen.android.ocha.presentation.view.base.DataView;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

/**
 * View that lists the ingredient selections for a cart item.
 */
public interface ItemIngredientView extends Reloadable, DataView<CartItem> {

    void showIngredients(List<DiscountSelection> selections);

    String getItemName();

    String getContext3();
}
