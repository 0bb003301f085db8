/*
 * Builds the request bodies for category sync and sends them through CategoryService, passing each
 * call's Observable through NetworkUtils.wrapRequest.
 */
package com.ixtefen.android.ocha.framework.service.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.framework.service.category.dto.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.category.dto.CategorySyncData;
import com.ixtefen.android.ocha.framework.service.category.dto.CategorySyncReply;
import com.ixtefen.android.ocha.framework.service.category.dto.CategoryVersionData;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class CategoryApi {

    private CategoryService service;

    public CategoryApi(CategoryService service) {
        this.service = service;
    }

    /**
     * Asks for the categories changed since the given version; the reply carries the new version
     * that the caller stores.
     */
    public Observable<CategorySyncReply> fetchCategories(long categoryVersion) {
        CategoryVersionData request = new CategoryVersionData();
        request.categoryVersion = categoryVersion;
        return NetworkUtils.wrapRequest(service.getCategories(request));
    }

    public Observable<CategoryListReply> createOrUpdateCategories(List<Category> categories) {
        CategorySyncData categorySyncData = new CategorySyncData();
        // A push always sends version 0; only the category list comes from the caller.
        categorySyncData.categoryVersion = 0L;
        categorySyncData.categories = categories;
        return NetworkUtils.wrapRequest(service.createOrUpdateCategories(categorySyncData));
    }

}
