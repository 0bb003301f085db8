/*
 * API response carrying the EnumConfig list together with the enum_config_version number that the
 * list belongs to, mapped by Gson.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnumConfigResponse extends ApiResponse {

    @SerializedName("enum_config_version")
    public long enumConfigVersion;

    @SerializedName("enums")
    public List<EnumConfig> enums;
}
