/*
 * Static setters that store each of TakeawayPresenter's three task fields, so injection code can
 * supply them to a presenter built with new. All three must be set before the presenter's load,
 * submit or unsubscribe methods run.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CountOrdersTask;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class TakeawayPresenterInjector {
    /**
     * Stores the count-orders task that submitTakeaway runs when the queue number changed.
     */
    public static void injectTakeawayInteractor(TakeawayPresenter instance, CountOrdersTask takeawayInteractor) {
        instance.takeawayInteractor = takeawayInteractor;
    }

    public static void injectCartSummaryInteractor(TakeawayPresenter instance, LoadSettingWithNotifyTask cartSummaryInteractor) {
        instance.cartSummaryInteractor = cartSummaryInteractor;
    }

    public static void injectDeliveryProviderInteractor(TakeawayPresenter instance, LoadDeliveryProviderTask deliveryProviderInteractor) {
        instance.deliveryProviderInteractor = deliveryProviderInteractor;
    }
}
