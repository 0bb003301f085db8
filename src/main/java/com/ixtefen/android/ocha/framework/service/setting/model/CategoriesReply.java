/*
 * Gson reply that reads the "categories" array as plain LocalizedText entries, in addition to the
 * common ApiResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesReply extends ApiResponse {
    @SerializedName("categories")
    public List<LocalizedText> categories;
}
