/*
 * Writes an AirpayActivationUseCase into the acceptAirpayTermAndConditionTask field of
 * AcceptAirpayTermPresenter by direct assignment; with no import, that presenter belongs to this
 * package.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayActivationUseCase;

public final class ShopInteractorInjector {
    public static void setShopInteractor(AcceptAirpayTermPresenter acceptAirpayTermPresenter,
                                         AirpayActivationUseCase acceptAirpayTermTask) {
        acceptAirpayTermPresenter.acceptAirpayTermAndConditionTask = acceptAirpayTermTask;
    }
}
