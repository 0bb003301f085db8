/*
 * Gson request body shaped like OtpLoginRequest, but it carries a password hash and a branch shop
 * id. With no constructor, any numeric field left unset stays 0.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

public class PasswordLoginRequest {

    @SerializedName("login_mode")
    public int loginMode;

    @SerializedName("password_hash")
    public String passwordHash;

    @SerializedName("device_data")
    public DeviceInfo deviceData;

    @SerializedName("data_key")
    public String dataKey;

    @SerializedName("branch_shop_id")
    public long branchShopId;
}
