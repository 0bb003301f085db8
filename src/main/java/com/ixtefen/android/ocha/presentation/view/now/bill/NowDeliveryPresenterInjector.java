/*
 * Static setters that write each of the presenter's package-private task fields directly, which
 * works only because both classes share a package. Each setter copies one reference and keeps no
 * state, so the caller picks the order; every field must be set before the presenter's
 * unsubscribeAll, which cancels all of them.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase.FetchAccountUseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.AutoAcceptCartMonitoringTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.DeliveryCartChangeTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartInfoTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderDetailLoader;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.gridstatus.GridStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.usecase.UpdateAutoAcceptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

/**
 * Final, with static methods only and no fields of its own.
 */
public final class NowDeliveryPresenterInjector {

    /**
     * Setter and field names match even where the task type reads differently, so callers choose
     * the setter by field name.
     */
    public static void setAutoAcceptInteractor(NowDeliveryPresenter injectionTarget, LoadDeliveryCartInfoTask autoAcceptInteractor) {
        injectionTarget.autoAcceptInteractor = autoAcceptInteractor;
    }

    /**
     * Used by updateShopStatus, which sets its filter type and time window before subscribing.
     */
    public static void setShopStatusInteractor(NowDeliveryPresenter injectionTarget, GridStatusUseCase shopStatusInteractor) {
        injectionTarget.shopStatusInteractor = shopStatusInteractor;
    }

    /**
     * Used by refreshItemList through a replacing subscription.
     */
    public static void setItemListInteractor(NowDeliveryPresenter injectionTarget, DeliveryCartChangeTask itemListInteractor) {
        injectionTarget.itemListInteractor = itemListInteractor;
    }

    /**
     * Needed before unsubscribeAll, which calls cancel on this task with no null check.
     */
    public static void setSyncInteractor(NowDeliveryPresenter injectionTarget, AutoAcceptCartMonitoringTask syncInteractor) {
        injectionTarget.syncInteractor = syncInteractor;
    }

    public static void setDeliveryItemInteractor(NowDeliveryPresenter injectionTarget, SaveDeliveryCartsTask deliveryItemInteractor) {
        injectionTarget.deliveryItemInteractor = deliveryItemInteractor;
    }

    public static void setItemInteractor(NowDeliveryPresenter injectionTarget, SaveDeliveryCartStateTask itemInteractor) {
        injectionTarget.itemInteractor = itemInteractor;
    }

    public static void setRefreshInteractor(NowDeliveryPresenter injectionTarget, OrderDetailLoader refreshInteractor) {
        injectionTarget.refreshInteractor = refreshInteractor;
    }

    /**
     * Used by loadDeliveryItems; the presenter cancels this task on teardown.
     */
    public static void setLoadShopInteractor(NowDeliveryPresenter injectionTarget, GetDeliveryCartsTask loadShopInteractor) {
        injectionTarget.loadShopInteractor = loadShopInteractor;
    }

    /**
     * The task that setAutoAccept configures and subscribes.
     */
    public static void setCacheInteractor(NowDeliveryPresenter injectionTarget, UpdateAutoAcceptTask cacheInteractor) {
        injectionTarget.cacheInteractor = cacheInteractor;
    }

    public static void setEventInteractor(NowDeliveryPresenter injectionTarget, FetchAccountUseCase eventInteractor) {
        injectionTarget.eventInteractor = eventInteractor;
    }

    /**
     * Subscribed by enableFoodyReceive after setSettings.
     */
    public static void setSettingsInteractor(NowDeliveryPresenter injectionTarget, UpdateShopSettingTask settingsInteractor) {
        injectionTarget.settingsInteractor = settingsInteractor;
    }
}
