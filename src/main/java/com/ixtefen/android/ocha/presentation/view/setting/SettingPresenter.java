/*
 * Runs the settings screen's background work for a SettingDetailView: logging out, refreshing the
 * shop, loading store settings and reading host info. Each action starts an injected task and
 * forwards its results to the view through an anonymous subscriber. unsubscribeAll cancels all
 * four tasks after the base class releases its own subscriptions.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<SettingDetailView> {

    @Inject
    LogoutTask logoutTask;
    @Inject
    ShopFetchTask shopFetchTask;
    @Inject
    ClearableCookieJar cookieJar;
    @Inject
    ShopHostInfoUseCase slaveSyncTask;
    @Inject
    LoadSettingWithNotifyTask storeInfoTask;

    public SettingPresenter(SettingDetailView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        logoutTask.cancel();
        shopFetchTask.cancel();
        slaveSyncTask.cancel();
        storeInfoTask.cancel();
    }

    public void logout() {
        // Logout is requested with the kicked flag cleared before subscribing.
        logoutTask.setKicked(false);
        logoutTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onNext(Object o) {
                handleLogoutState((LogoutTask.LogoutState) o);
            }

            public void handleLogoutState(LogoutTask.LogoutState state) {
                // resets the stored cookies
                cookieJar.clear();
                // Cookies are cleared for every state, including a state that matches neither
                // branch and so leaves the view untouched.
                if (state == LogoutTask.LogoutState.LOGOUT_TO_CHAINSTORE) {
                    view.onExit();
                } else if (state == LogoutTask.LogoutState.LOGOUT_TO_SPLASH) {
                    view.onSignOut();
                }
            }
        });
    }

    public void fetchShop() {
        // Runs without a subscriber, so nothing is reported back to the view from here.
        shopFetchTask.execute();
    }

    public void fetchStoreInfo() {
        storeInfoTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleShopSettings((ShopSettings) o);
            }

            public void handleShopSettings(ShopSettings shopSettings) {
                if (shopSettings != null) {
                    view.onShopSettingsUpdated(shopSettings);
                }
            }
        });
    }

    public void syncSlave() {
        // Uses subscribeReplacing with the flag true. Each HostConfig, null included, goes
        // straight to setHostInfo, and errors are ignored.
        slaveSyncTask.subscribeReplacing(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleHostConfig((HostConfig) o);
            }

            public void handleHostConfig(HostConfig hostConfig) {
                view.setHostInfo(hostConfig);
            }
        }, true);
    }
}
