/*
 * Lets a presenter push a cart and enum-config values into the view, toggle progress and a
 * hide-now flag, and close the screen with a result code. Reloading comes from Reloadable.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

/**
 * View contract for editing a single cart, with delivery providers supplied through showProviders.
 */
public interface BillItemView extends Reloadable {

    void showCart(Cart cart);

    void showProviders(List<EnumConfig.EnumValue> providers);

    void showProgress(boolean show);

    void setHideNow(boolean hideNow);

    void finishActivity(int resultCode);

    Context getContext();
}
