/*
 * Gson response model for the shop dual-screen check, adding one permission flag to the error
 * fields inherited from ApiResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class CheckShopDualScreenResponseModel extends ApiResponse {

  @SerializedName("result")
  public boolean result; // 是否有权限使用

  @Override
  public String toString() {
    return "CheckShopDualScreenResponseModel{" +
        "result=" + result +
        ", errorCode=" + errorCode +
        ", errorMessage='" + errorMessage + '\'' +
        ", reason='" + reason + '\'' +
        '}';
  }
}
