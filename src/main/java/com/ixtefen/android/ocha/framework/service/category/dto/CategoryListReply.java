/*
 * Gson maps the JSON key categories to a list of Category objects, alongside the fields inherited
 * from SyncChangesResponse.
 */
package com.ixtefen.android.ocha.framework.service.category.dto;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListReply extends SyncChangesResponse{

    @SerializedName("categories")
    public List<Category> categories;
}
