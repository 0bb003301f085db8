/*
 * Versioned product category list whose entries are each a LocalizedText, read by Gson from the
 * version and data keys.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCategoryResponse {


    @SerializedName("version")
    public long version;


    @SerializedName("data")
    public List<LocalizedText> data;

}
