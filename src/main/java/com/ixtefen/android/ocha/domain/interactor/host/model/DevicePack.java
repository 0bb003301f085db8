/*
 * Gson model holding one client IP read from the client_ip JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.google.gson.annotations.SerializedName;

public class DevicePack {
   @SerializedName("client_ip")
   public String clientIp;
}
