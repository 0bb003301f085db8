/*
 * Static setters that store the fee-loading and staging fee-toggle tasks in a
 * SurchargeSelectPresenter's package-private fields, which loadSurcharges, updateCart and
 * unsubscribeAll read.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ToggleStagingExtraFeeTask;

public final class SurchargeSelectInjector {

    public static void setLoadSurchargesTask(SurchargeSelectPresenter instance, CartFeesTask loadSurchargesTask) {
        instance.loadSurchargesTask = loadSurchargesTask;
    }

    public static void setUpdateSurchargeTask(SurchargeSelectPresenter instance, ToggleStagingExtraFeeTask updateSurchargeTask) {
        instance.updateSurchargeTask = updateSurchargeTask;
    }
}
