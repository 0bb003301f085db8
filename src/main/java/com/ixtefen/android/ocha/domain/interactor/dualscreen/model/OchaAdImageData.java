/*
 * Value class for one dual-screen ad image, filled by Gson from the server's ad data. The
 * no-argument constructor gives zero numbers and an empty URL. equals and hashCode use the same
 * six fields, so instances behave consistently as keys in hash sets and maps.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model including datas for ad display on dualscreen display[自定义广告图片类型]
 */
public final class OchaAdImageData {

  @SerializedName("id")
  private long serverId;

  @SerializedName("ad_type")
  private int adType;

  @SerializedName("image_url")
  private String imageUrl;

  @SerializedName("priority")
  private int priority;

  @SerializedName("valid_from")
  private long validFrom;

  @SerializedName("valid_to")
  private long validTo;

  public OchaAdImageData(long serverId, int adType, String imageUrl, int priority, long validFrom, long validTo) {
    this.serverId = serverId;
    this.adType = adType;
    this.imageUrl = imageUrl;
    this.priority = priority;
    this.validFrom = validFrom;
    this.validTo = validTo;
  }

  public OchaAdImageData() {
    // Gson uses a no-argument constructor when one exists, so fields missing from the JSON keep
    // these defaults, such as the empty image URL.
    this(0,0,"",0,0,0);
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final long getValidFrom() {
    return validFrom;
  }

  public final long getValidTo() {
    return validTo;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof OchaAdImageData)) {
      return false;
    } else {
      OchaAdImageData that = (OchaAdImageData) other;
      if (this.serverId != that.serverId) {
        return false;
      } else if (this.adType != that.adType) {
        return false;
      } else if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
        return false;
      } else if (this.priority != that.priority) {
        return false;
      } else if (this.validFrom != that.validFrom) {
        return false;
      } else if (this.validTo != that.validTo) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(serverId);
    int adTypeHash = Integer.hashCode(adType);
    // Applies the usual 31-multiplier fold over the same six fields that equals checks, so equal
    // objects hash alike. Example: serverId 1, adType 2, a null URL and zeros elsewhere give
    // (1*31+2)*31 = 1023, then 1023*31*31*31 = 30476193.
    result = (result * 31 + adTypeHash) * 31;
    String url = this.imageUrl;
    return (((result + (url != null ? url.hashCode() : 0)) * 31 + Integer.hashCode(priority)) * 31
        + Long.hashCode(validFrom)) * 31 + Long.hashCode(validTo);
  }

  @Override
  public String toString() {
    return "OchaAdImageData(serverId=" + this.serverId + ", adType=" + this.adType + ", imageUrl=" + this.imageUrl + ", priority=" + this.priority + ", validFrom=" + this.validFrom + ", validTo=" + this.validTo + ")";
  }
}
