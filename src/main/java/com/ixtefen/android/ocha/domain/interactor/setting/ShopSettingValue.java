/*
 * One setting change: a numeric field id and a value carried as a string.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.google.gson.annotations.SerializedName;

public class ShopSettingValue {
    @SerializedName("dirty")
    public boolean dirty;

    @SerializedName("field")
    public int settingField;

    @SerializedName("value")
    public String value;

    /**
     * Both constructors keep only the enum's id and mark the value dirty.
     */
    public ShopSettingValue(ShopSettingField shopSettingField, String value) {
        this.settingField = shopSettingField.id;
        this.value = value;
        this.dirty = true;
    }

    public ShopSettingValue(ShopSettingField shopSettingField, boolean enabled) {
        this.settingField = shopSettingField.id;
        // A boolean is stored as "1" for true and "0" for false.
        this.value = enabled ? "1" : "0";
        this.dirty = true;
    }
}
