/*
 * Carries only the pagination block, read from the JSON key pagination.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

public class PaginatedResponse {
    @SerializedName("pagination")
    public Pagination pagination;
}
