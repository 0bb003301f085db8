/*
 * An ApiResponse subtype that adds a from_logout flag and a device_name for Gson. fromLogout
 * starts false.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class DeviceLogoutRequest extends ApiResponse {
   @SerializedName("from_logout")
   private boolean fromLogout;
   /**
    * Starts as an empty string, not null, so Gson writes the key even when no name was set.
    */
   @SerializedName("device_name")
   private String deviceName = "";


   public final void setFromLogout(boolean fromLogout) {
      this.fromLogout = fromLogout;
   }

   public final boolean getFromLogout() {
      return this.fromLogout;
   }

   public final void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
   }

   public final String getDeviceName() {
      return this.deviceName;
   }
}
