/*
 * Static setters that fill ServiceChargePresenter's two package-private @Inject fields from
 * outside the class.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;

public final class ServiceChargePresenterInjector {
    /**
     * Plain assignment. Both fields must be set before loadServiceCharge, updateServiceCharge or
     * unsubscribeAll run, since each of these dereferences them.
     */
    public static void injectServiceChargeUseCase(ServiceChargePresenter host, LoadTaxInteractor serviceChargeUseCase) {
        host.serviceChargeUseCase = serviceChargeUseCase;
    }

    public static void injectUpdateServiceChargeUseCase(ServiceChargePresenter host, UpdateTaxInteractor updateServiceChargeUseCase) {
        host.updateServiceChargeUseCase = updateServiceChargeUseCase;
    }
}
