/*
 * Request body that uploads a list of cart payloads under the cart_packs key.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartPacksRequest {

  @SerializedName("cart_packs")
  public List<CartPayload> cartPacks;
}
