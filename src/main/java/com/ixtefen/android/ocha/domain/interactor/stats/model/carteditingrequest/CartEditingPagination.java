/*
 * Gson pagination body for cart editing requests, holding a page size and an optional starting
 * cursor.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

import com.google.gson.annotations.SerializedName;

public class CartEditingPagination {

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("page_begin")
    public ReportCartEditingLoadPaginationOrdering pageBegin;

    /**
     * Only the page size is set here; pageBegin stays null until the caller assigns a cursor.
     */
    public CartEditingPagination(int itemPerPage) {
        this.pageSize = itemPerPage;
    }
}
