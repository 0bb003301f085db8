/*
 * Gson-mapped wrapper that holds the list of page starts read from the page_begins field.
 */
package com.ixtefen.android.ocha.domain.interactor.pagination;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageBeginResponse {
    @SerializedName("page_begins")
    public List<PageBegin> pageBegins;
}
