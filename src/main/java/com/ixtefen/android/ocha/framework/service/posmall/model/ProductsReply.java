/*
 * Gson reads an API reply's "products" array into this object. getProducts returns that same list,
 * cast from its wildcard type to List<MallProduct>.
 */
package com.ixtefen.android.ocha.framework.service.posmall.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductsReply extends ApiResponse {

    @SerializedName(value = "products")
    private List<? extends MallProduct> products;

    public final List<MallProduct> getProducts() {
        return (List<MallProduct>) products;
    }
}
