/*
 * Gson model that holds only the extra_fee_version number read from a payload.
 */
package com.ixtefen.android.ocha.framework.service.extrafee.model;

import com.google.gson.annotations.SerializedName;

public class ExtraFeeVersion {

    @SerializedName("extra_fee_version")
    public long extraFeeVersion;
}
