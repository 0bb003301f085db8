/*
 * Reply with a settings version and the compact ShopSettings, in addition to the common
 * ApiResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.google.gson.annotations.SerializedName;

public class CompactSettingGetReply extends ApiResponse {
    @SerializedName("setting_version")
    public long settingVersion;

    @SerializedName("compact_setting")
    public ShopSettings compactSetting;

    /**
     * Adds errorCode, errorMessage and reason from ApiResponse to this class's two fields, so a
     * logged reply also shows its error details.
     */
    @Override
    public String toString() {
        return "CompactSettingGetReply{" +
                "settingVersion=" + settingVersion +
                ", compactSetting=" + compactSetting +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
