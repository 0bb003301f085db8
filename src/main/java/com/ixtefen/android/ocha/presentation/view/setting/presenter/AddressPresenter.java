/*
 * Drives the address settings screen: it loads an address for display, pushes an edited address
 * through a set-address task, and saves an address inside a shop settings update that finishes the
 * page on success. Each public method first checks the view's in-progress flag and returns if it
 * is set, then sets the flag itself, so only one of the three operations runs at a time. The flag
 * is cleared again in onError or when the task's value arrives. The three tasks live in
 * package-private fields that AddressPresenterInjector fills.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.AddressView;
import com.ochapos.vn.R;

import rx.Subscriber;

public class AddressPresenter extends BasePresenter<AddressView> {

    /**
     * These tasks are assigned through AddressPresenterInjector rather than the constructor, so
     * they stay null until that injector has run.
     */
    LoadAddressTask loadAddressInteractor;
    UpdateShopSettingTask saveAddressInteractor;
    SetAddressTask updateAddressInteractor;

    public AddressPresenter(AddressView addressView) {
        super(addressView);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadAddressInteractor.cancel();
        saveAddressInteractor.cancel();
        updateAddressInteractor.cancel();
    }

    public void loadAddress(boolean useEnglishName) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // The option is written onto the task itself rather than passed to subscribe, so it has to
        // be set before the subscribe call below.
        loadAddressInteractor.setUseEnglishName(useEnglishName);
        loadAddressInteractor.subscribe(new Subscriber<Address>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed load shows the same message as a null result, logs the exception and
                // releases the flag so a later load is not blocked by the guard.
                MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_address_failed));
                AppLog.logException(e);
                view.setInProgress(false);
            }

            @Override
            public void onNext(Address address) {
                handleLoadedAddress(address);
            }

            // A null address counts as a failure; in both branches the flag is cleared last.
            private void handleLoadedAddress(Address address) {
                if (address != null) {
                    view.showAddress(address);
                } else {
                    MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_address_failed));
                }
                view.setInProgress(false);
            }
        });
    }

    public void updateAddress(Address address) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // The address reaches the task through a public field, which must be written before
        // subscribe.
        updateAddressInteractor.address = address;
        updateAddressInteractor.subscribe(new Subscriber<Address>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the load and save paths, an update error shows no toast; it is only
                // logged and the flag is cleared.
                AppLog.logException(e);
                view.setInProgress(false);
            }

            @Override
            public void onNext(Address address) {
                handleUpdatedAddress(address);
            }

            // The parameter here is the address emitted by the task, and it shadows the method
            // argument; a null value skips the display but still clears the flag.
            private void handleUpdatedAddress(Address address) {
                if (address != null) {
                    view.showAddress(address);
                }
                view.setInProgress(false);
            }
        });
    }

    public void saveAddress(Address address) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // Create empty shop settings object to allow sending of a new address
        ShopSettings shopSettings = new ShopSettings();
        shopSettings.shopProfile = new ShopProfile();
        // clearCompanyInfo is applied to the fresh profile before the address is attached, so the
        // address is the only value this method puts into the outgoing settings.
        shopSettings.shopProfile.clearCompanyInfo();
        shopSettings.shopProfile.address = address;
        saveAddressInteractor.setSettings(shopSettings, true);
        saveAddressInteractor.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_update_address_failed));
                view.setInProgress(false);
            }

            @Override
            public void onNext(Boolean result) {
                handleSaved(result);
            }

            private void handleSaved(Boolean result) {
                // The flag is cleared before branching: true closes the page through finishPage,
                // while false keeps the user on the page and shows the failure toast.
                view.setInProgress(false);
                if (result) {
                    view.finishPage();
                } else {
                    MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_update_address_failed));
                }
            }
        });
    }
}
