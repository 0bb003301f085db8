/*
 * Gson-mapped region linked to its country by id and holding its districts; displayName is
 * transient, so Gson skips it, and it stays null after parsing.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Region {
    @SerializedName("id")
    public long regionId;

    @SerializedName("country_id")
    public long countryId;

    @SerializedName("name")
    public String regionName;

    @SerializedName("local_text")
    public String localName;

    public transient String displayName;

    @SerializedName("districts")
    public List<District> districts;
}
