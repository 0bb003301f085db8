/*
 * API response whose only added field is a long timestamp, read by Gson from the key timestamp.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

public class ServerTimeResponseModel extends ApiResponse {

  @SerializedName("timestamp")
  public long timestamp;
}
