/*
 * API response carrying the product list under the products key; getProducts returns null when
 * that key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductListResponse extends ApiResponse {

    @SerializedName("products")
    private List<ProductDetail> products;

    public final List<ProductDetail> getProducts() {
        return products;
    }
}
