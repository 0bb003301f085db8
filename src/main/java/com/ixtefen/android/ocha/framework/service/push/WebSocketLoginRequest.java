/*
 * JSON login frame sent as the first text message after the socket opens for a non-offline token;
 * PushWebSocketManager fills each field from the login token, the result's shop id, device info
 * and the ServerUrls and Clock settings.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.ixtefen.android.ocha.framework.service.login.model.DeviceInfo;
import com.google.gson.annotations.SerializedName;

public class WebSocketLoginRequest {

    @SerializedName("account")
    public String account;

    @SerializedName("token")
    public String token;

    @SerializedName("token_id")
    public long tokenId;

    @SerializedName("device_data")
    public DeviceInfo deviceData;

    @SerializedName("client_type")
    public int clientType;

    @SerializedName("client_version")
    public long clientVersion;

    @SerializedName("app_type")
    public int appType;

    @SerializedName("branch_shop_id")
    public long branchShopId;
}
