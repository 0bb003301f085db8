/*
 * Plain Gson shape that pairs the category_version number with the category list from categories,
 * with no base class.
 */
package com.ixtefen.android.ocha.framework.service.category.dto;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySyncData {
    @SerializedName("category_version")
    public long categoryVersion;

    @SerializedName("categories")
    public List<Category> categories;
}
