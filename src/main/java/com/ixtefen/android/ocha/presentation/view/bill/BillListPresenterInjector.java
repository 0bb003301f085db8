/*
 * Assigns the CartsByTableTask that BillListPresenter.loadCarts needs; this must happen before the
 * first load.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartsByTableTask;

public final class BillListPresenterInjector {

    public static void injectBillListTask(
            BillListPresenter instance,
            CartsByTableTask bean) {
        instance.billListTask = bean;
    }

}
