/*
 * API response adding a single token string, read by Gson from the key token.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

public class TokenResponseModel extends ApiResponse {

  @SerializedName("token")
  public String token;
}
