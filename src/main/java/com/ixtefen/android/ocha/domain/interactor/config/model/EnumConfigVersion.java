/*
 * Carries only the enum_config_version number, under the same key that EnumConfigResponse uses.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

public class EnumConfigVersion {

    @SerializedName("enum_config_version")
    public long enumConfigVersion;
}
