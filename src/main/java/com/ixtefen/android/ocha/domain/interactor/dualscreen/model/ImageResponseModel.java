package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upload reply; imagePath is the only added field and holds the stored image path returned by the
 * server.
 */
public class ImageResponseModel extends ApiResponse {

  @Expose
  @SerializedName("image_path")
  public String imagePath;

  @Override
  public String toString() {
    // Leaves out errorMessage, unlike the permission check reply.
    return "ImageResponseModel{" +
        "errorCode=" + errorCode +
        ", reason='" + reason + '\'' +
        ", imagePath='" + imagePath + '\'' +
        '}';
  }
}
