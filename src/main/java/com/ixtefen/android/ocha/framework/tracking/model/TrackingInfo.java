/*
 * Builds the payload sent for one TrackingEvent. The page type, section, target type, action and
 * request go to the base class, and the session, version, platform and country fields are added
 * here. Gson writes each field under the name given in its @SerializedName.
 */
package com.ixtefen.android.ocha.framework.tracking.model;

import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.google.gson.annotations.SerializedName;
import com.dalveren.shopeetracker.model.InfoV3;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingInfo extends InfoV3 {

  /**
   * 平台类型
   */
  @SerializedName("platform")
  private String platform;

  /**
   * 用户id
   */
  @SerializedName("userid")
  private long userId;

  /**
   * 事件的版本号
   */
  @SerializedName("version")
  private String version = "1.2.2";

  /**
   * 设备id
   */
  @SerializedName("deviceid")
  private long deviceId;

  @SerializedName("event_id")
  private String eventId;

  /**
   * 事件发生的时间
   */
  @SerializedName("event_timestamp")
  private long eventTimestamp;

  @SerializedName("platform_implementation")
  private String platformImplementation;

  @SerializedName("app_version")
  private int appVersion;

  @SerializedName("country")
  private String country;

  public TrackingInfo(TrackingEvent eventInfo) {
    super(eventInfo.getPageType(), eventInfo.getPageSection(), eventInfo.getTargetType(),
        eventInfo.getAction(), 0, eventInfo.getRequest());
    // A new session id is generated for each instance, so every event gets its own event_id.
    String generateId = LoginSession.generateSessionId();
    this.eventId = generateId;
    this.userId = LoginSession.getExpiresAt();
    this.deviceId = LoginSession.getValidUntil();
    this.platformImplementation = "android";
    this.appVersion = NetworkUtils.getAppVersion();
    this.platform = this.getPlatformType();
    this.country = this.getCountryCode();
    // The event timestamp is copied from the event's value, not read from the clock here.
    this.eventTimestamp = eventInfo.getValue();
  }

  private final String getPlatformType() {
    String platformType = "android_app";
    // envIndex 4354 or 4355 gives "other"; every other value keeps "android_app".
    switch (ServerUrls.envIndex) {
      case 4354:
      case 4355:
        platformType = "other";
        break;
      default:
        break;
    }
    return platformType;
  }

  private final String getCountryCode() {
    // The first comparison is always true, so this always returns "vn".
    return Intrinsics.areEqual((Object) "vietnam", (Object) "vietnam") ? "vn"
        : Intrinsics.areEqual((Object) "vietnam", (Object) "thai") ? "th"
            : Intrinsics.areEqual((Object) "vietnam", (Object) "indo")
                ? "id"
                : "";
  }
}
