/*
 * Gson model listing cursors under page_begins; each entry has the same type as
 * CartEditingPagination.pageBegin, so it can be placed there.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model.page;

import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.ReportCartEditingLoadPaginationOrdering;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaginationBegins {



    @SerializedName("page_begins")
    public List<ReportCartEditingLoadPaginationOrdering> pageBegins;
}
