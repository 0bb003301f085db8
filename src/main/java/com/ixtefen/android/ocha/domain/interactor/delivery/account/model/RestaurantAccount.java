/*
 * Gson model for an account response: each field is filled from the JSON key in its annotation,
 * and an absent key leaves the Java default.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.account.model;

import com.google.gson.annotations.SerializedName;

public class RestaurantAccount {
  @SerializedName(value = "status")
  public int status;

  @SerializedName(value = "restaurant_name")
  public String restaurantName;

  @SerializedName(value = "foody_account_name")
  public String foodyAccountName;

}
