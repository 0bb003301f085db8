package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * View contract for picking bills; onCartLoaded supplies the staging cart the picked bills relate to.
 */
public interface BillSelectView extends BaseView {

    void onCartsLoaded(List<Cart> carts);

    void onCartLoaded(StagingCart cart);

    void setLoading(boolean loading);

    /**
     * The result code is handed back to the starting activity.
     */
    void finishActivity(int resultCode);

    Context getContext();

}
