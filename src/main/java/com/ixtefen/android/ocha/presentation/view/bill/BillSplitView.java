/*
 * Lets a presenter show the split screen's carts, its open-bill settings and an overdue flag,
 * passed as a boxed Boolean.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface BillSplitView extends BaseView {

    void showCarts(List<Cart> carts);

    void showOpenBillSettings(OpenBillSettings openBillSettings);

    void showOverdue(Boolean overdue);

}
