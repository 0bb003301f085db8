package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

/**
 * App and device facts sent with every v3 event; the host fills the fields.
 */
public class TrackingMeta {
    @SerializedName("app_version")
    public String app_version;
    @SerializedName("locale")
    public String locale;
    @SerializedName("brand")
    public String brand;
    @SerializedName("model")
    public String model;
    @SerializedName("os")
    public String os;
    @SerializedName("os_version")
    public String os_version;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("cookies")
    public TrackingCookie cookies;
    @SerializedName("finger_print")
    public String finger_print;
}
