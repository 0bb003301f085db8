package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

/**
 * View for the receipt and misc shop settings: told when a save went through, and exposes a
 * Context.
 */
public interface ShopSettingView extends ProgressView {
    void onSettingSaved();

    void showShopSettings(ShopSettings shopSettings);

    Context getViewContext();
}
