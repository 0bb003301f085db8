/*
 * Gson-mapped district linked to its country and region by id; displayName is transient, so Gson
 * neither reads nor writes it, and it stays null after parsing.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

public class District {
    @SerializedName("id")
    public long districtId;

    @SerializedName("country_id")
    public long countryId;

    @SerializedName("region_id")
    public long regionId;

    @SerializedName("name")
    public String districtName;

    @SerializedName("local_text")
    public String localName;

    public transient String displayName;
}
