package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

/**
 * The rounding page as RoundingSettingPresenter drives it: two single-choice rows, each picked in
 * the option picker, and the shop settings they come from.
 */
public interface OptionSelectView extends SettingView {
    Context getContext();

    /**
     * The option picked for the first row (request code 4101).
     */
    void onOptionSelected(int option);

    /**
     * The option picked for the second row (request code 4100).
     */
    void onRowSelected(int position);

    void setShopSettings(ShopSettings shopSettings);

    /**
     * Whether the settings were saved.
     */
    void setSuccess(boolean saved);
}
