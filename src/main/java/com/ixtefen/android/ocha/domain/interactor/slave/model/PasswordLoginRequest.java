/*
 * Gson body that pairs a password hash with the device name under password_hash and device_name;
 * both start null, and by default Gson leaves null fields out.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

public final class PasswordLoginRequest {
   @SerializedName("password_hash")
   private String passwordHash;
   @SerializedName("device_name")
   private String deviceName;


   public final String getPasswordHash() {
      return this.passwordHash;
   }

   public final void setPasswordHash(String passwordHash) {
      this.passwordHash = passwordHash;
   }

   public final String getDeviceName() {
      return this.deviceName;
   }

   public final void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
   }
}
