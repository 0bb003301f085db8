/*
 * Static setter that assigns the SetAddressTask an EditAddressPresenter needs before submitAddress
 * or unsubscribeAll use it.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask;

public final class EditAddressPresenterInjector {
    public static void setAddressInteractor(EditAddressPresenter target, SetAddressTask addressInteractor) {
        target.addressInteractor = addressInteractor;
    }
}
