/*
 * Fetches full address details for an AddressView through the injected SetAddressTask, telling it
 * whether results should be localized, and returns them through showAddress. The view's
 * in-progress flag acts as a lock: submitAddress does nothing while the flag is set, sets it
 * before subscribing, and clears it on a value or an error.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.AddressView;

public class EditAddressPresenter extends BasePresenter<AddressView> {

    SetAddressTask addressInteractor;

    public EditAddressPresenter(AddressView view) {
        super(view);
    }

    public void submitAddress(Address addresslet) {
        if (view.isInProgress()) {
            return;
        }

        view.setInProgress(true);

        addressInteractor.address = addresslet;
        // Localized for every app language except "en"; any other language code sets this to true.
        addressInteractor.setLocalized(!"en".equals(OchaApp.getInstance().getLanguage()));
        addressInteractor.subscribe(new rx.Subscriber<Address>() {
            @Override
            public void onCompleted() { /* no-op */ }
            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
            }
            @Override
            public void onNext(Address address) {
                onAddressReceived(address);
            }

            public void onAddressReceived(Address addresslet) {
                // A null result keeps the current fields but still clears the progress flag.
                if (addresslet != null) {
                    view.showAddress(addresslet);
                }

                view.setInProgress(false);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        // Cancels the running task along with the base subscriptions.
        super.unsubscribeAll();
        addressInteractor.cancel();
    }
}
