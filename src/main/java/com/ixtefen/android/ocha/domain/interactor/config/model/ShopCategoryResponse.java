/*
 * Versioned shop category list whose entries are OrderedLocalizedText, read by Gson from the
 * version and data keys. It is shaped like ProductCategoryResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopCategoryResponse  {

    @SerializedName("version")
    public long version;
    @SerializedName("data")
    public List<OrderedLocalizedText> data;

}
