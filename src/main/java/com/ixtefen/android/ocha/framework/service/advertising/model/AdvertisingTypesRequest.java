/*
 * Gson-mapped body with the ApiResponse fields plus a list of integer advertising types under
 * "advertising_types".
 */
package com.ixtefen.android.ocha.framework.service.advertising.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertisingTypesRequest extends ApiResponse {
  @SerializedName("advertising_types")
  public List<Integer> advertisingTypes;
}
