package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

/**
 * The shop settings were saved.
 */
public class ShopSettingsEvent {
    public final ShopSettings shopSettings;

    public ShopSettingsEvent(ShopSettings shopSettings) {
        this.shopSettings = shopSettings;
    }
}
