/*
 * Pairs a version number with a single Currency object read from the data key.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.setting.Currency;
import com.google.gson.annotations.SerializedName;

public class LocationListResponse {


    @SerializedName("version")
    public long version;
    @SerializedName("data")
    public Currency data;
}
