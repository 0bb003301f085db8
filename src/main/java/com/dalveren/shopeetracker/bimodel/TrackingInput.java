package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingInput {
    @SerializedName("targetType")
    public String targetType;
    @SerializedName("value")
    public String value;
}
