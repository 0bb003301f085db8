package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for an image upload; both fields are filled by
 * UploadDualScreenImageTask.setImageBody.
 */
public class ImageBodyModel {

  @SerializedName("image_content")
  public String imageContent;

  @SerializedName("image_name")
  public String imageName;

  @Override
  public String toString() {
    // Prints the whole image content, which may be long.
    return "ImageBodyModel{" +
        "imageName='" + imageName + '\'' +
        ", imageContent='" + imageContent + '\'' +
        '}';
  }
}
