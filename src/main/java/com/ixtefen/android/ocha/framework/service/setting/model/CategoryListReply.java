/*
 * Gson reply that reads "categories" as OrderedLocalizedText, which fetchRemoteCategories stores,
 * sorts and returns.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListReply extends ApiResponse {
    @SerializedName("categories")
    public List<OrderedLocalizedText> categories;
}
