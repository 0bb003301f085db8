/*
 * Provides one setter for each of VatInfoPresenter's three tasks, assigning the package-private
 * fields directly. All three must be set before the presenter is used, because unsubscribeAll
 * cancels each one and each load or save method subscribes to its own task.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopInfoTask;
import com.ixtefen.android.ocha.domain.interactor.shop.usecase.UpdateVatInfoTask;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxListInteractor;

public final class VatInfoPresenterInjector {

    public static void setVatInfoInteractor(VatInfoPresenter vatInfoPresenter, LoadShopInfoTask loadShopInfoTask) {
        vatInfoPresenter.getVatInfo = loadShopInfoTask;
    }

    public static void setUpdateVatInfoInteractor(VatInfoPresenter vatInfoPresenter, UpdateVatInfoTask updateVatInfoInteractor) {
        vatInfoPresenter.updateVatInfo = updateVatInfoInteractor;
    }

    public static void setVatListInteractor(VatInfoPresenter vatInfoPresenter, TaxListInteractor taxListInteractor) {
        vatInfoPresenter.getVatList = taxListInteractor;
    }
}
