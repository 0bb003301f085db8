/*
 * One search term for JSON: an int kind code and its string value.
 */
package com.ixtefen.android.ocha.domain.interactor.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchParam {
    @SerializedName("type")
    public int type;

    @SerializedName("value")
    public String value;
}
