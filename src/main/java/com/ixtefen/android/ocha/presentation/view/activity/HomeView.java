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

/**
 * Home screen contract that the presenter drives with amounts, grid, sync and notification state.
 */
public interface HomeView extends BaseView {
    Context getViewContext();

    void showProgress();

    void hideProgress();

    /**
     * The order mode code is passed with the amount so the view can label it.
     */
    void showAmount(BigDecimal amount, String orderModeCode);

    void showSubscriptionAlert(SubscriptionAlertType type, int gracePeriod, long timeInMins);

    void showDeliveryState(DeliveryState state);

    void setHomeLoading(boolean showLoading);

    void showLoginModel(VersionInfo versionInfo);

    void showHostInfo(HostConfig hostConfig);

    void showGridState(GridState gridState);

    void showGridSection(GridSection gridSection);

    void showShopSettings(ShopSettings shopSettings);

    void showNotification(PopNotificationModel popNotificationModel);

    void setBadgeVisible(boolean hasUnread);

    void setMenuEnabled(boolean enable);

    void setSyncVisible(boolean syncing);

    void setOfflineVisible(boolean offline);

    /**
     * Receives the count of offline records, shown next to the offline indicator.
     */
    void showCount(int offlineCount);

    void showStatus(int syncStatus);

    void refreshHome();

    void onHomeResume();
}
