/*
 * Request for one page of carts and one page of orders, each described by its own PageParams.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

public class CartPageRequest {

    @SerializedName("cart_page")
    public PageParams cartPage;

    @SerializedName("order_page")
    public PageParams orderPage;
}
