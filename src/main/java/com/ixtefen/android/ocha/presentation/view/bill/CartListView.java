/*
 * Lets a presenter show saved carts, toggle a hint through a boxed Boolean, show loading, clear
 * the selection and reach the Android context.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * View contract for a list of saved carts.
 */
public interface CartListView extends BaseView {

    void showCarts(List<Cart> carts);

    void setHintVisible(Boolean visible);

    void setLoading(boolean loading);

    Context getContext();

    void clearSelection();
}
