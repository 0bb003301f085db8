/*
 * Gson wrapper for a long read from "setting_version".
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class SettingVersionData {
    @SerializedName("setting_version")
    public long settingVersion;
}
