/*
 * Combines Reloadable with a DataView of CartDiscount lists, the two callbacks BillMergeActivity
 * gets from its presenter.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.presentation.view.base.DataView;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

public interface BillMergeView extends Reloadable, DataView<List<CartDiscount>> {

}
