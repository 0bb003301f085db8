/*
 * Gson-mapped feature entry: an int field id and its string value, which ShopSettings merges and
 * compares with "1".
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

public class FeatureSetting {
    @SerializedName("field")
    public int field;

    @SerializedName("value")
    public String value;
}
