/*
 * Static setters that fill SubscriptionPlanPresenter's two package-visible interactor fields from
 * outside the class; both must be called before loadPlans or sendPurchaseData run.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallListInteractor;

public final class SubscriptionPlanPresenterInjector {
    public static void setProductsInteractor(SubscriptionPlanPresenter target, GetPosMallListInteractor productsInteractor) {
        target.productsInteractor = productsInteractor;
    }

    public static void setPurchaseInteractor(SubscriptionPlanPresenter target, ActivatePosMallInteractor purchaseInteractor) {
        target.purchaseInteractor = purchaseInteractor;
    }
}
