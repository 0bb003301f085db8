/*
 * Retrofit interface for the two category endpoints; both are POST calls with a JSON body and
 * return an RxJava Observable.
 */
package com.ixtefen.android.ocha.framework.service.category;

import com.ixtefen.android.ocha.framework.service.category.dto.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.category.dto.CategorySyncData;
import com.ixtefen.android.ocha.framework.service.category.dto.CategorySyncReply;
import com.ixtefen.android.ocha.framework.service.category.dto.CategoryVersionData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CategoryService {

    /**
     * Fetch of the categories changed since the version in the body.
     */
    @POST("/api/category/get/")
    Observable<CategorySyncReply> getCategories(@Body CategoryVersionData body);

    /**
     * Create or update of the categories in the body; the reply lists the server's copies of them.
     */
    @POST("/api/category/update/")
    Observable<CategoryListReply> createOrUpdateCategories(@Body CategorySyncData categories);
}
