/*
 * Sets DistrictPresenter's district task through its package-private field; call it before
 * loadDistricts or unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.shop.usecase.LoadDistrictsTask;

public final class DistrictPresenterInjector {

    public static void setDistrictInteractor(DistrictPresenter districtPresenter, LoadDistrictsTask loadDistrictsTask) {
        districtPresenter.getDistrictList = loadDistrictsTask;
    }
}
