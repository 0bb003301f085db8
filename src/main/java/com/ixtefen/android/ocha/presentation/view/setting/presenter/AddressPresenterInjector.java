/*
 * Assigns the three tasks into AddressPresenter's package-private fields, which works because both
 * classes share this package. Each setter must run before the presenter is used, since every
 * presenter method uses its task without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class AddressPresenterInjector {

    public static void setLoadAddressInteractor(AddressPresenter addressPresenter, LoadAddressTask loadAddressInteractor) {
        addressPresenter.loadAddressInteractor = loadAddressInteractor;
    }

    public static void setSaveAddressInteractor(AddressPresenter addressPresenter, UpdateShopSettingTask updateShopSettingTask) {
        addressPresenter.saveAddressInteractor = updateShopSettingTask;
    }

    public static void setUpdateAddressInteractor(AddressPresenter addressPresenter, SetAddressTask updateAddressTask) {
        addressPresenter.updateAddressInteractor = updateAddressTask;
    }
}
