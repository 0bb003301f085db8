/*
 * Gson wrapper for a single "email" string.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class EmailSettingData {
    @SerializedName("email")
    public String email;
}
