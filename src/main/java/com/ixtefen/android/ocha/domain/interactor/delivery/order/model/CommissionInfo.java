/*
 * Gson model pairing an integer commission type with a BigDecimal value, which Gson reads from a
 * JSON number or string.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommissionInfo implements Serializable {
  @SerializedName(value = "type")
  public int type;
  @SerializedName(value = "value")
  public BigDecimal value;
}
