/*
 * Static setters that fill CartListPresenter's package-private task fields, each assigning one
 * field; they must run before loadCartList or loadStatus, which call these tasks without null
 * checks.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class CartListPresenterInjector {
    public static void injectStatusLoader(CartListPresenter cartListPresenter, LoadSettingWithNotifyTask loadSettingWithNotifyTask) {
        cartListPresenter.statusLoader = loadSettingWithNotifyTask;
    }

    public static void injectCartListLoader(CartListPresenter cartListPresenter, CartSyncTask cartSyncTask) {
        cartListPresenter.cartListLoader = cartSyncTask;
    }

    public static void injectOverdueChecker(CartListPresenter cartListPresenter, DeleteOutdatedCartsTask deleteOutdatedCartsTask) {
        cartListPresenter.overdueChecker = deleteOutdatedCartsTask;
    }
}
