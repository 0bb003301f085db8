/*
 * Open bill options held as plain fields that default to off and 0.
 * ShopSettings.getOpenBillSettings fills them from misc settings, and toShopSettings turns them
 * back into setting values.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;

import java.util.ArrayList;
import java.util.List;

public class OpenBillSettings {
    public boolean enabled = false;
    public int tableCount = 0;
    public boolean showDuration = false;
    public boolean tableManagementEnabled = false;
    public int durationLimit = 0;

    /**
     * Always yields five entries in a fixed order; booleans use the boolean ShopSettingValue
     * constructor while counts become strings, so tableCount 12 becomes "12".
     */
    public List<ShopSettingValue> toShopSettings() {
        List<ShopSettingValue> list = new ArrayList<>();
        list.add(new ShopSettingValue(ShopSettingField.OPEN_BILL_ENABLED, enabled));
        list.add(new ShopSettingValue(ShopSettingField.OPEN_BILL_N_TABLES, String.valueOf(tableCount)));
        list.add(new ShopSettingValue(ShopSettingField.OPEN_BILL_SHOW_DURATION, showDuration));
        list.add(new ShopSettingValue(ShopSettingField.TABLE_MANAGEMENT_ENABLED, tableManagementEnabled));
        list.add(new ShopSettingValue(ShopSettingField.OPEN_BILL_DURATION_LIMIT, String.valueOf(durationLimit)));
        return list;
    }
}
