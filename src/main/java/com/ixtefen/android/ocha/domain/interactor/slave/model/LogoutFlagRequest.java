/*
 * Gson body that holds only the from_logout flag, false until setFromLogout is called;
 * DeviceLogoutRequest uses the same key and adds a device name.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

public final class LogoutFlagRequest {
   @SerializedName("from_logout")
   private boolean fromLogout;


   public final void setFromLogout(boolean fromLogout) {
      this.fromLogout = fromLogout;
   }

   public final boolean getFromLogout() {
      return this.fromLogout;
   }
}
