/*
 * Declares the callbacks a home screen implements so its presenter can push state into it. They
 * cover the running amount with an order-mode code, subscription alerts, delivery orders, grid
 * state and pages, and shop settings. They also cover pop notifications, host details, and
 * offline, sync, printing and host-connection state. All but one return nothing, so data flows
 * from presenter to screen. The exception is getViewContext, which hands back an Android Context.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.math.BigDecimal;

public interface HomeView extends BaseView {
    Context getViewContext();

    void showErrorReport();

    void restartToLogin();

    void showAmount(BigDecimal amount, String orderModeCode);

    /**
     * gracePeriod and timeInMins pass through untouched; the interface sets no range for either.
     */
    void showSubscriptionAlert(SubscriptionAlertType type, int gracePeriod, long timeInMins);

    void showNowOrders(DeliveryState state);

    void setHomeLoading(boolean showLoading);

    void showUpdateReminder(VersionInfo versionInfo);

    void showHostInfo(HostConfig hostConfig);

    void showGridModelE(GridState gridState);

    void showGridPages(GridSection gridSection);

    void onShopSettingsLoaded(ShopSettings shopSettings);

    void showPopNotification(PopNotificationModel popNotificationModel);

    void setBadgeVisible(boolean hasUnread);

    void setHasOfflineData(boolean hasOfflineData);

    void setSyncVisible(boolean syncing);

    void setOfflineVisible(boolean offline);

    /**
     * Receives the count of pending printing requests.
     */
    void setPendingPrintCount(int count);

    /**
     * syncStatus is a plain int, and the interface defines no set of allowed values for it.
     */
    void showStatus(int syncStatus);

    void showConnectHost();

    void showConnectSettingChanged();
}
