/*
 * Push token record in which Gson writes only token and status; uid, shop id, device UUID and the
 * retry counters are transient and stay local.
 */
package com.ixtefen.android.ocha.domain.interactor.pushtoken;

import com.google.gson.annotations.SerializedName;

public class PushTokenModel {

  @SerializedName("token")
  public String token;
  @SerializedName("status")
  public int status;
  public transient long uid;
  public transient long shopId;
  public transient String deviceUuid;

  public transient int retryCount;

  public transient int retryLimit;
}
