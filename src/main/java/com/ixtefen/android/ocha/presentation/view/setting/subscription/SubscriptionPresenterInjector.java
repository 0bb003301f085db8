/*
 * Assigns the presenter's two interactor fields directly, one static setter per field, for code
 * that injects without reflection.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

public final class SubscriptionPresenterInjector {

    public static void setListInteractor(SubscriptionPresenter target, final com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractor listInteractor) {
        target.listInteractor = listInteractor;
    }

    public static void setSelectInteractor(SubscriptionPresenter target, final com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractor selectInteractor) {
        target.selectInteractor = selectInteractor;
    }

}
