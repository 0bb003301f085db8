package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * The settings screen as SettingPresenter drives it: the logout's two ends (back to the chain
 * store's home, or signed out to the splash screen), an error, and the host or shop settings.
 */
public interface SettingDetailView extends BaseView {
    /**
     * The branch was left; the chain store owner stays signed in.
     */
    void onExit();

    /**
     * The account was signed out.
     */
    void onSignOut();

    void showError(Throwable error);

    void setHostInfo(HostConfig hostConfig);

    void onShopSettingsUpdated(ShopSettings shopSettings);
}
