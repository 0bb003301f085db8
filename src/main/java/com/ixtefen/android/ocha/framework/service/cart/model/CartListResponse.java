/*
 * Server reply with a list of carts, the cart version to keep for the next request, and whether
 * more carts remain to be fetched.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartListResponse extends ApiResponse {

  @SerializedName("cart_version")
  public long cartVersion;

  @SerializedName("has_more")
  public boolean hasMore;

  @SerializedName("cart_list")
  public List<Cart> cartList;
}
