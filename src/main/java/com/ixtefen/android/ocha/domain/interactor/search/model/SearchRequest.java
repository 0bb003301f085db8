/*
 * Wraps one SearchParam as search_data beside a shop_id for JSON.
 */
package com.ixtefen.android.ocha.domain.interactor.search.model;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

public class SearchRequest {

    @SerializedName("shop_id")
    public long shopId = LoginSession.getIssuedAt();
    @SerializedName("search_data")
    public SearchParam searchData;
}
