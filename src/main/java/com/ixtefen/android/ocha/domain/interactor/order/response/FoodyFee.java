/*
 * Holds a fee taken from an order's extra fees, built by DeliveryOrder.getFoodyFees.
 */
package com.ixtefen.android.ocha.domain.interactor.order.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class FoodyFee {
  @SerializedName("name")
  public String name;

  @SerializedName("value")
  public BigDecimal value;

  /**
   * Transient, so only name and value are serialized.
   */
  public transient String text;
}
