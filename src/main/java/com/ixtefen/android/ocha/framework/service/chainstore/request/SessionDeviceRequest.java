/*
 * Gson model that pairs a session id with a shop device id, both longs, on top of inherited
 * ApiResponse fields; a missing key leaves its field at 0.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class SessionDeviceRequest  extends ApiResponse {
    @SerializedName("session_id")
    public long sessionId;

    @SerializedName("shop_device_id")
    public long shopDeviceId;
}
