/*
 * Gson request body that combines an OrderFilter, an OrderColumnFilter and a PaginationInfo into
 * one order query under filter, column_filter and pagination.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

public class OrderQueryRequest
{
    @SerializedName("filter")
    public OrderFilter filter;

    @SerializedName("column_filter")
    public OrderColumnFilter columnFilter;

    @SerializedName("pagination")
    public PaginationInfo pagination;
}
