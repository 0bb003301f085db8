/*
 * Gson request body holding a login mode, an OTP hash, a nested DeviceInfo and a data key. It has
 * no constructor, so callers set each field.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

public class OtpLoginRequest {

    @SerializedName("login_mode")
    public int loginMode;

    @SerializedName("otp_hash")
    public String otpHash;

    @SerializedName("device_data")
    public DeviceInfo deviceData;

    @SerializedName("data_key")
    public String dataKey;
}
