/*
 * Gson model for one page of cart packs together with staff users and pagination cursors; absent
 * keys leave fields null.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model.page;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartPacksPage {
    @SerializedName("pagination")
    public PaginationBegins pagination;

    @SerializedName("cart_packs")
    public List<CartPayload> cartPacks;


    @SerializedName("users")
    public List<StaffUser> users;
}
