/*
 * Request body that sends a list of cart IDs under cart_ids.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartIdsRequest {

  @SerializedName("cart_ids")
  public List<Long> cartIds;
}
