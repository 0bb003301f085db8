package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

/**
 * Options of the screens that follow the shop's settings.
 */
public final class ShopSettingHelper {

    private ShopSettingHelper() {
    }

    /**
     * The library's stock option follows the inventory switch; without settings it is off.
     */
    public static boolean isLibraryOptionEnabled(ShopSettings settings) {
        return settings != null && settings.isSettingEnabled(ShopSettingField.INVENTORY_ENABLED);
    }
}
