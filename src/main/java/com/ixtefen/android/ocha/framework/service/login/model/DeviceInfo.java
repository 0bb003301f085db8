/*
 * Gson-mapped description of a device, sent in the device_data field of OTP and password login
 * requests.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("key")
    public String deviceKey;

    @SerializedName("name")
    public String deviceName;

    @SerializedName("device_type")
    public int deviceType;

    @SerializedName("sn")
    public String serialNumber;
}
