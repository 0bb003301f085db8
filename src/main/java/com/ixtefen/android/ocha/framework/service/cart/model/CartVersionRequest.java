/*
 * Request body carrying the cart version the client currently holds.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;

public class CartVersionRequest {

  @SerializedName("cart_version")
  public long cartVersion;
}
