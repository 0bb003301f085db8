/*
 * Gson request body pairing a cart editing filter with its pagination; both start null and must be
 * assigned.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

import com.google.gson.annotations.SerializedName;

public class CartEditingRequest {

    @SerializedName("filter")
    public CartEditingFilter filter;
    @SerializedName("pagination")
    public CartEditingPagination pagination;
}
