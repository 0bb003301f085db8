package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

/**
 * View contract for editing a single cart, with enum options supplied through setEnumValues.
 */
public interface BillItemView extends Reloadable {

    void setCart(Cart cart);

    void setEnumValues(List<EnumConfig.EnumValue> source);

    void setLoading(boolean loading);

    void setBottomVisible(boolean visible);

    void finishActivity(int resultCode);

    Context getContext();
}
