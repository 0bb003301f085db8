/*
 * Gson wrapper that holds ShopSettings under the "compact_setting" key.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.google.gson.annotations.SerializedName;

public class CompactSettingData {
    @SerializedName("compact_setting")
    public ShopSettings compactSetting;
}
