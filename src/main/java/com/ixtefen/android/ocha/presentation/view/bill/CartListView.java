package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

import java.util.List;

/**
 * View contract for a list of saved carts, fed through DataView.
 */
public interface CartListView extends DataView<List<Cart>> {

    /**
     * Boxed Boolean, so callers may pass null.
     */
    void setAdapterShowDuration(Boolean showDuration);

    void setClickDisabled(boolean disabled);

    Context getContext();

    void refreshCarts();
}
