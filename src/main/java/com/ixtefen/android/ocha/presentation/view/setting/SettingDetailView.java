package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * Detail view that reports save success or an error and shows host or shop settings.
 */
public interface SettingDetailView extends BaseView {
    void onSaveSuccess();

    void showError(Throwable error);

    void showHostConfig(HostConfig hostConfig);

    void showLoading();

    void showShopSettings(ShopSettings shopSettings);
}
