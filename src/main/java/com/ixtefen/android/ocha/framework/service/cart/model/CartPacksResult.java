/*
 * Reply holding the cart packs returned by the server, plus two fields that exist only on the
 * client.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartPacksResult extends ApiResponse {

  @SerializedName("cart_packs")
  public List<CartPayload> cartPacks;

  /**
   * Being transient, version and dirty are skipped by Gson, so they are never read from or written
   * to JSON.
   */
  public transient long version;

  public transient boolean dirty;
}
