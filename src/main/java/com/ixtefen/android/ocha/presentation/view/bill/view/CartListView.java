/*
 * Contract through which a list of carts is handed to a screen for display.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface CartListView extends BaseView {

    void showCarts(List<Cart> carts);
}
