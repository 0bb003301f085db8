package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

/**
 * Single-choice setting view, keyed by an int option.
 */
public interface OptionSelectView extends SettingView {
    void selectOption(int option);

    void setSelectedOption(int option);

    void showShopSettings(ShopSettings shopSettings);
}
