package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

/**
 * View for shop settings that can be refreshed and exposes a Context.
 */
public interface ShopSettingView extends ProgressView {
    void refresh();

    void showShopSettings(ShopSettings shopSettings);

    Context getViewContext();
}
