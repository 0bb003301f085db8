/*
 * A Gson-mapped pair of a session id and a shop device id.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.google.gson.annotations.SerializedName;

public class ShopSession {

    @SerializedName("session_id")
    public long sessionId;

    @SerializedName("shop_device_id")
    public long shopDeviceId;
}
