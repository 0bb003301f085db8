/*
 * Static setters that fill the two task fields of a ChargeDetailPresenter; the fields are
 * package-private, so this class must stay in the presenter's package.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask;

public final class ChargeDetailPresenterInjector {

    public static void setCartTask(ChargeDetailPresenter target, CashRoundingSuggestionTask cartTask) {
        target.cartTask = cartTask;
    }

    public static void setDualScreenInteractor(ChargeDetailPresenter target, ChargeInfoUpdateTask dualScreenInteractor) {
        target.dualScreenInteractor = dualScreenInteractor;
    }

}
