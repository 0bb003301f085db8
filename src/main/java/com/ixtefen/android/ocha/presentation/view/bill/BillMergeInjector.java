/*
 * Static setters that store the cart-observing and order-item tasks in a BillMergePresenter's
 * package-private fields, which loadBills, updateCart and unsubscribeAll read.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyOrderItemTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveCartTask;

public final class BillMergeInjector {

    public static void setLoadBillsTask(BillMergePresenter instance, ObserveCartTask loadBillsTask) {
        instance.loadBillsTask = loadBillsTask;
    }

    public static void setUpdateCartTask(BillMergePresenter instance, ApplyOrderItemTask updateCartTask) {
        instance.updateCartTask = updateCartTask;
    }
}
