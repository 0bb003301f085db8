/*
 * Holds the same category_version and categories pair as CategorySyncData, but as an ApiResponse
 * subclass, so the inherited response fields come along too.
 */
package com.ixtefen.android.ocha.framework.service.category.dto;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySyncReply extends ApiResponse {
    @SerializedName("category_version")
    public long categoryVersion;

    @SerializedName("categories")
    public List<Category> categories;
}
