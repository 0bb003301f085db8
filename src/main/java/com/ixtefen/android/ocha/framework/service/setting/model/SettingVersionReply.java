/*
 * Reply whose version comes from the "version" key, unlike SettingVersionData, which reads
 * "setting_version".
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class SettingVersionReply extends ApiResponse {
    @SerializedName("version")
    public long version;
}
