/*
 * Gson-mapped body with an integer advertising type, a language string and a mobile number.
 */
package com.ixtefen.android.ocha.framework.service.advertising.model;

import com.google.gson.annotations.SerializedName;

public class AdvertisingContactRequest {
  @SerializedName("advertising_type")
  public int advertisingType;
  @SerializedName("lang")
  public String language;
  @SerializedName("mobile_number")
  public String mobileNumber;
}
