/*
 * Gson-mapped paging parameters: a page size, a result count, and a PageBegin value under
 * page_begin.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.google.gson.annotations.SerializedName;

public class PaginationInfo
{
    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("pagination_result_count")
    public int paginationResultCount;

    @SerializedName("page_begin")
    public PageBegin pageBegin;
}
